/*
 * Runs one solitaire round: it builds the table and helper objects, deals or loads cards in
 * startRound, routes moves, hints, undo and the wand through its helpers, and tracks progress in
 * phase (0 reset, 1 dealing, 2 playing, 3 after the first move, 4 ended). A round goes startRound,
 * then endDealing or startPlay, then onFirstMove, then endGame. The busy checks gate user actions
 * while auto-solving, flying or before play starts, and MoveFinishTask reads phase and hintHelper
 * directly.
 */
package com.st.classiccard.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.st.classiccard.GameApp;
import com.st.classiccard.view.input.AutoSolver;
import com.st.classiccard.view.input.StockClickListener;
import com.st.classiccard.core.helper.CardHelper;
import com.st.classiccard.core.helper.UndoHistory;
import com.st.classiccard.core.helper.FlyHelper;
import com.st.classiccard.core.helper.FlashHelper;
import com.st.classiccard.core.helper.HintHelper;
import com.st.classiccard.view.input.StateController;
import com.st.classiccard.view.input.Counter;
import com.st.classiccard.view.input.DragListener;
import com.st.classiccard.core.listener.GameEventListener;
import com.st.classiccard.core.listener.GameListener;
import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.DataStore;
import com.st.classiccard.solitaire2.model.MoveResult;
import com.st.classiccard.actor.Card;
import com.st.classiccard.scene.GameTable;
import com.st.classiccard.util.Log2;

import java.util.ArrayList;

/**
 * 游戏控制器
 */

public class GameController implements GameListener {


    GameTable table;
    CardTable cardTable;
    GameApp app;
    DragListener sceneListener;
    FlashHelper flashHelper;
    UndoHistory undoHistory;
    StockClickListener stockListener;
    HintHelper hintHelper;
    AutoSolver autoSolver;
    CardHelper cardHelper;
    FlyHelper flyHelper;

    StateController stateController;

    /**
     * Set by markReady and read by isReady. It is separate from inputEnabled.
     */
    boolean ready = false;
    boolean animating = false;
    /**
     * Current phase, set by startDealing, startPlay, onFirstMove, endGame and resetState.
     */
    int phase = 0;
    /**
     * startPlay sets this to true, and resetState does not clear it. isBusy reports busy while it
     * is false, so the wand, hint and undo act only after startPlay and before endGame or startRound
     * clears it.
     */
    boolean inputEnabled = false;

    public GameController(GameApp app, GameTable table) {
        this.app = app;
        this.table = table;
        this.ready = false;
        stateController = new StateController(this);
        cardTable = new CardTable(this);
        // The card table is notified when the card face or card back setting changes.
        getThemeManager().addListener("key_setting_cardface", cardTable);
        getThemeManager().addListener("key_setting_cardback", cardTable);

        sceneListener = new DragListener(this);
        flashHelper = new FlashHelper(this);
        undoHistory = new UndoHistory(this);
        stockListener = new StockClickListener(this);
        hintHelper = new HintHelper(this);
        autoSolver = new AutoSolver(this);
        cardHelper = new CardHelper(this);
        flyHelper = new FlyHelper(this);
        // The drag listener is attached to the table, so drags on the table reach it.
        this.table.addListener(sceneListener);
        getTable().getHud().getCounter().reset();
    }


    @Override
    public void startRound(com.st.classiccard.game.model.Round state) {
        // A new state is ignored while auto-solving or flying. Unlike isBusy, this check does
        // not depend on inputEnabled.
        if(isBlocked())
            return;
        inputEnabled = false;
        stateController.setState(state);
        getTable().getHud().getCounter().reset();

        boolean hintsEnabled = state.hintsEnabled ;
        // Sets phase to 0 and clears all helpers before the table is rebuilt. A round that was dealt
        // before (a replay, or the running round on a new table) deals the cards its record holds;
        // otherwise type 1 deals fresh and type 2 loads the level state.id.
        resetState();

        if (state.cardValues != null) {
            // A stored deal is replayed with its id and values; without values, a type other than
            // 1 or 2 deals nothing.
            cardTable.loadDeal(state.id, state.cardValues);
        } else switch (state.getType()) {

            case 1:
                dealCards();
                break;
            case 2:
                cardTable.loadLevel(state.id);
                break;
        }


        // The seed and card values are read from the table after dealing, so they describe the
        // cards actually dealt, whichever branch ran.
        stateController.captureState();
        cardHelper.load(stateController);
        stateController.setSeed(getCardTable().getDealSeed());
        stateController.setCardValues(getCardTable().getCardValues());
        this.hintHelper.begin(hintsEnabled);
        setAnimating(false);
        // Leaves phase at 1. Phase 2 comes only from startPlay or endDealing.
        beginRound();
    }

    public void undo() {

        // Undo is counted and run only when not busy; the hint is hidden first so it does not
        // outlive the board it was shown for.
        if (!isBusy()) {
            stateController.countUndo();
            hintHelper.hideHint();
            undoHistory.undo();
        }

    }

    public boolean showHint() {


        if (!isBusy()) {
            stateController.countHint();
            hintHelper.hideHint();
            // Returns hintHelper's result; when busy it returns false without counting the
            // request.
            return hintHelper.showHint();
        }
        return false;
    }

    public void autoCollect() {
        // Unlike undo and showHint, this calls the solver without a busy check.
        autoSolver.autoSolve();
    }


    /**
     * Returns false and logs when busy; otherwise it counts the wand use, resumes the counter and
     * starts the wand over the given area, returning true.
     */
    public boolean useMagic(int x, int y, int width, int height) {

        if (isBusy()) {
            Log2.log("controller", "正在动画中");
            return false;
        }
        stateController.countMagic();
        hintHelper.hideHint();
        getTable().getHud().getCounter().resume();
        flyHelper.useWand(x, y, width, height);
        return true;
    }


    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onGameWon() {
        // Cleanup runs only after endGame has set phase 4; in any other phase the call does
        // nothing.
        if (phase == 4) {
            autoSolver.cancelAutoSolve();
            undoHistory.clear();
            cardHelper.reset();
            getCardTable().hideAll();
        }
    }

    /**
     * Unlike useMagic, this skips the busy check, the wand count and hiding the hint.
     */
    @Override
    public void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback) {
        flyHelper.flyTo(fromX, fromY, toX, toY, callback);
    }


    public DataStore getDataStore() {
        return DataStore.getInstance(app);
    }

    public ThemeManager getThemeManager() {
        return app.getThemeManager();
    }


    public void addToStage(Actor actor) {
        table.addActor(actor);
    }


    public void moveCards(ArrayList<Card> cards, Card.CardSlot slot, MoveResult target, boolean fast) {
        // Score starts from the source pile type of the first card and the destination slot type;
        // cards must be non-empty, since cards.get(0) is read for both the score and the source
        // slot.
        int score = cardHelper.calcScore(cards.get(0).getPileType(), slot.type);
        boolean isFlipping = false;
        Card origin;
        if (target != null) {
            // A move with a MoveResult is recorded for undo before the cards move.
            undoHistory.add(target);
            cardHelper.beginMove();
            origin = target.getCard();
            // A non-null card in the result earns the flip bonus and gets a MoveFinishTask, so its
            // hint appears when that card finishes instead of now; isFlipping suppresses the
            // immediate hint below.
            if (origin != null) {
                score += cardHelper.flipScore();
                origin.setOnFinish(new MoveFinishTask(this, origin, slot));
                this.cardTable.moveCards(cards, cards.get(0).getSlot(), slot, fast);
                isFlipping = true;
            } else {
                this.cardTable.moveCards(cards, cards.get(0).getSlot(), slot, fast);
                if (stateController.isHintEnabled()&&this.cardTable.isAllFaceUp()) {
                    this.autoSolver.offerAutoCollect();
                }
            }
            // The final score, including any flip bonus, is stored on the result after it was
            // added to the undo history.
            target.setScore(score);
        } else {
            this.cardTable.moveCards(cards, cards.get(0).getSlot(), slot, fast);
            // Without a MoveResult nothing is recorded for undo, and a move into a type 2 slot
            // always offers auto-collect.
            if (slot.type == 2) {
                this.autoSolver.offerAutoCollect();
            }
            if (stateController.isHintEnabled()&&this.cardTable.isAllFaceUp()) {
                this.autoSolver.offerAutoCollect();
            }
        }

        if (slot.type == 2) {
            this.flashHelper.flashAt(this.getCardTable().pileAt(slot).getPileX(slot.pileIndex), this.getCardTable().pileAt(slot).getPileY(slot.pileIndex));
            this.autoSolver.checkWin();
        }

        this.hintHelper.refresh();
        // onStockEmpty fires only for a move into type 4 when the first list of the type 1 pile is
        // empty and stockListener is enabled.
        if (slot.type == 4 && this.stockListener.isEnabled() && this.cardTable.pileOfType(1).getCards(0).size() == 0 && this.getListener() != null) {
            this.getListener().onStockEmpty();
        }

        if (slot.type == 2 || slot.type == 3) {
            if (!isFlipping && this.phase != 4 && this.hintHelper.isAutoHint() && this.getListener() != null) {
                this.getListener().showHint(true);
            }

            // Type 2 and 3 destinations lock the stock cards even when no hint is shown.
            this.stockListener.lockCards();

        }

        // The pile at slot type 3, index 0 is laid out after every move, whatever the destination.
        this.cardTable.pileAt(Card.slotOf(3, 0, 0)).layout();

    }

    public void addCard(Card card, int type, int index) {
        cardTable.addCard(card, type, index);
    }

    /**
     * Moves cards with a given score and no undo record, flash, win check or stock handling; like
     * the other overload it needs a non-empty list.
     */
    public void moveCards(ArrayList<Card> cards, Card.CardSlot slot, int score, boolean animating) {
        cardHelper.beginMove();
        cardHelper.addScore(score);
        cardTable.moveCards(cards, cards.get(0).getSlot(), slot, animating);

        // Hints are refreshed after the move so a shown hint matches the new board.
        hintHelper.refresh();
        if (stateController.isHintEnabled()&&this.cardTable.isAllFaceUp()) {
            autoSolver.offerAutoCollect();
        }
        this.cardTable.pileAt(Card.slotOf(3, 0, 0)).layout();
    }

    public void clearUndoHistory() {
        undoHistory.clear();
    }

    public void removeCards(ArrayList<Card> cards) {
        // Null or empty lists are ignored; each card is detached from the table.
        if (cards == null || cards.isEmpty()) return;
        for (Card card : cards) {
            removeFromStage(card);
        }
    }

    public void removeFromStage(Actor actor) {
        table.detach(actor);
    }

    public GameTable getTable() {
        return table;
    }

    public StockClickListener getStockListener() {
        return this.stockListener;
    }

    public AutoSolver getAutoSolver() {
        return this.autoSolver;
    }


    public FlashHelper getFlashHelper() {
        return this.flashHelper;
    }

    public HintHelper getHintHelper() {
        return this.hintHelper;
    }


    public StateController getStateController() {
        return this.stateController;
    }


    public CardHelper getCardHelper() {
        return this.cardHelper;
    }


    public void setAnimating(boolean animating) {
        this.animating = animating;
    }


    private void dealCards() {
        cardTable.deal();
    }

    /**
     * Sets phase 1 and starts the counter before the tableau deal begins, so isDealing is true
     * until endDealing or startPlay.
     */
    private void beginRound() {
        startDealing();
        getTable().getHud().getCounter().start();
        cardTable.dealTableau();
    }


    public boolean isDealing() {
        return phase == 1;
    }

    public void startDealing() {
        phase = 1;
    }

    public void startPlay() {
        phase = 2;
        // From here on the inputEnabled part of isBusy no longer blocks input.
        inputEnabled = true;
    }


    public void onFirstMove() {
        // Returns unless phase is 2, so onFirstMove fires at most once per play phase.
        if (phase != 2 ||phase == 3)
            return;
        if (getListener() != null) {
            getListener().onFirstMove();
        }
        // The state controller is marked resumable only once a first move has been made.
        this.stateController.markResumable();
        phase = 3;
    }

    public void endDealing() {
        // Sets phase to 2 and inputEnabled to true before onDealt is sent.
        startPlay();
        if (getListener() != null) {
            getListener().onDealt();
        }
    }

    public void endGame() {

        this.stateController.markWon();
        // Phase 4 stops updateGame and enables the cleanup in onGameWon. inputEnabled = false makes
        // isBusy true.
        phase = 4;
        inputEnabled = false;
        // Undo is cleared so no move can be taken back after the win.
        undoHistory.clear();
    }

    public void onWin() {
        if (getListener() != null) {
            getListener().onWin();
        }
    }

    /**
     * The listener lives on the HUD and may be null, so each caller here checks it first.
     */
    final GameEventListener getListener() {
        return getTable().getHud().getEventListener();
    }

    /**
     * Runs in startRound after the new state is set, so the completed mark shown in the history
     * view comes from that new state.
     */
    private void resetState() {
        this.autoSolver.cancelAutoSolve();
        this.undoHistory.clear();
        this.cardTable.layoutCards();
        this.cardHelper.reset();
        this.hintHelper.reset();
        this.stockListener.unlockCards();
        this.flyHelper.reset();
        getTable().getHud().getHistory().getView().setCompleted(this.stateController.isCompleted());

        phase = 0;
    }


    public void hideHint() {
        hintHelper.hideHint();
    }

    public void updateGame(float elapsedTime) {
        // Hint timing advances only when the round has not ended and nothing is busy, so it pauses
        // during solving, flying and before play starts; cardHelper advances only after the first
        // move.
        if (phase != 4 && !isBusy()) {
            this.hintHelper.update(elapsedTime);
            if(phase==3){
                cardHelper.update(elapsedTime);
            }
        }
    }


    /**
     * True while solving or flying, and also whenever inputEnabled is false.
     */
    public boolean isBusy() {
        return autoSolver.isSolving()|| flyHelper.isFlying()|| !isInputEnabled();
    }
    /**
     * isBlocked is isBusy without the input check, so startRound can run before play is enabled.
     */
    public boolean isBlocked() {
        return autoSolver.isSolving()|| flyHelper.isFlying();
    }
    public boolean isInputEnabled(){
        return inputEnabled;
    }

    public void markReady() {
        ready = true;
    }


    public boolean isReady() {
        return ready;
    }


    public Counter getCounter() {
        return getTable().getHud().getCounter();
    }

    public GameApp getServices() {
        return app;
    }

    public void bringToFront(Actor actor) {
        actor.toFront();
    }

    public void bringToFront(ArrayList<Card> cards) {
        for (Card card : cards) {
            card.toFront();
        }
    }

    /**
     * An auto-collected card has landed on its foundation.
     */
    public void dropCard(Card card) {
        card.toFront();
        app.getSoundManager().playCollect();
    }

    /**
     * The card art changed: a hint showing the old art is taken down.
     */
    public void resetDealing() {
        hintHelper.hideHint();
    }

    public CardTable getCardTable() {
        return cardTable;
    }
}
