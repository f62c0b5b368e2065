package com.st.classiccard.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.st.classiccard.GameApp;
import com.st.classiccard.view.input.AutoSolver;
import com.st.classiccard.view.input.CardDropListener;
import com.st.classiccard.core.helper.CardHelper;
import com.st.classiccard.core.helper.Dealer;
import com.st.classiccard.core.helper.DragHelper;
import com.st.classiccard.core.helper.MoveHelper;
import com.st.classiccard.core.helper.PhaseHelper;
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
    CardTable settings;
    GameApp app;
    DragListener sceneListener;
    MoveHelper moveHelper;
    Dealer dealer;
    CardDropListener hintHelper;
    PhaseHelper stateHelper;
    AutoSolver soundHelper;
    CardHelper cardHelper;
    DragHelper undoHelper;

    StateController cardLayer;

    /**
     * Set by markReady and read by isReady. It is separate from inputBlocked.
     */
    boolean locked = false;
    boolean animating = false;
    /**
     * Current phase, set by startDealing, startPlay, finishPlay, endGame and resetState.
     */
    int phase = 0;
    /**
     * startPlay sets this to true, and resetState does not clear it. isBusy reports busy while it
     * is false, so the wand, hint and undo act only after startPlay and before endGame or startRound
     * clears it.
     */
    boolean inputBlocked = false;

    public GameController(GameApp app, GameTable table) {
        this.app = app;
        this.table = table;
        this.locked = false;
        cardLayer = new StateController(this);
        settings = new CardTable(this);
        // CardTable receives changes to the card face and card back settings.
        getApp().addListener("key_setting_cardface", settings);
        getApp().addListener("key_setting_cardback", settings);

        sceneListener = new DragListener(this);
        moveHelper = new MoveHelper(this);
        dealer = new Dealer(this);
        hintHelper = new CardDropListener(this);
        stateHelper = new PhaseHelper(this);
        soundHelper = new AutoSolver(this);
        cardHelper = new CardHelper(this);
        undoHelper = new DragHelper(this);
        this.table.addListener(sceneListener);
        getTable().getHud().getCounter().reset();
    }


    @Override
    public void startRound(com.st.classiccard.game.model.Card state) {
        // A new state is ignored while auto-solving or dragging. Unlike isBusy, this check does
        // not depend on inputBlocked.
        if(isBlocked())
            return;
        inputBlocked = false;
        cardLayer.setState(state);
        getTable().getHud().getCounter().reset();

        boolean movingFaceUp = state.faceUp ;
        // Sets phase to 0 and clears all helpers before the table is rebuilt. A round that was dealt
        // before (a replay, or the running round on a new table) deals the cards its record holds;
        // otherwise type 1 deals fresh and type 2 loads the level state.id.
        resetState();

        if (state.dealId != null) {
            settings.loadDeal(state.id, state.dealId);
        } else switch (state.getType()) {

            case 1:
                dealCards();
                break;
            case 2:
                settings.loadLevel(state.id);
                break;
        }


        // Captured after the table is rebuilt so the snapshot matches the new layout.
        cardLayer.captureState();
        cardHelper.load(cardLayer);
        cardLayer.setSeed(getSettings().getDealSeed());
        cardLayer.setPileOrder(getSettings().getCardValues());
        this.stateHelper.begin(movingFaceUp);
        setAnimating(false);
        // Leaves phase at 1. Phase 2 comes only from startPlay or pausePlay.
        beginRound();
    }

    public void undo() {

        if (!isBusy()) {
            cardLayer.redo();
            stateHelper.interrupt();
            dealer.next();
        }

    }

    public boolean showHint() {


        if (!isBusy()) {
            cardLayer.restoreState();
            stateHelper.interrupt();
            return stateHelper.evaluate();
        }
        return false;
    }

    public void autoCollect() {
        soundHelper.autoSolve();
    }


    /**
     * While busy, returns false and changes nothing.
     */
    public boolean useMagic(int x, int y, int width, int height) {

        if (isBusy()) {
            Log2.log("controller", "正在动画中");
            return false;
        }
        cardLayer.undo();
        stateHelper.interrupt();
        getTable().getHud().getCounter().resume();
        undoHelper.startDrag(x, y, width, height);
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
        // Cleanup runs only after endGame has set phase 4.
        if (phase == 4) {
            soundHelper.cancelAutoSolve();
            dealer.clear();
            cardHelper.reset();
            getSettings().hideAll();
        }
    }

    /**
     * This overload skips the busy check and the undo and interrupt steps.
     */
    @Override
    public void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback) {
        undoHelper.startDrag(fromX, fromY, toX, toY, callback);
    }


    public DataStore getDataStore() {
        return DataStore.getInstance(app);
    }

    public ThemeManager getApp() {
        return app.getThemeManager();
    }


    public void addToStage(Actor actor) {
        table.addActor(actor);
    }


    /**
     * cards must not be empty, since the first card supplies the source column and slot. The score
     * is calcScore, plus flipScore when the target holds a card.
     */
    public void moveCards(ArrayList<Card> cards, Card.CardSlot slot, MoveResult target, boolean fast) {
        int score = cardHelper.calcScore(cards.get(0).getPileType(), slot.type);
        boolean isFlipping = false;
        Card origin;
        if (target != null) {
            dealer.accept(target);
            cardHelper.beginMove();
            origin = target.getCard();
            if (origin != null) {
                score += cardHelper.flipScore();
                // The hint for a flip is shown by MoveFinishTask once the flip ends. isFlipping
                // keeps the check below from showing it twice.
                origin.setOnFinish(new MoveFinishTask(this, origin, slot));
                this.settings.moveCards(cards, cards.get(0).getSlot(), slot, fast);
                isFlipping = true;
            } else {
                this.settings.moveCards(cards, cards.get(0).getSlot(), slot, fast);
                if (cardLayer.isHinted()&&this.settings.isBusy()) {
                    this.soundHelper.onPanStart();
                }
            }
            target.setScore(score);
        } else {
            this.settings.moveCards(cards, cards.get(0).getSlot(), slot, fast);
            if (slot.type == 2) {
                this.soundHelper.onPanStart();
            }
            if (cardLayer.isHinted()&&this.settings.isBusy()) {
                this.soundHelper.onPanStart();
            }
        }

        // Moves into column type 2 animate to the slot's position and trigger a win check.
        if (slot.type == 2) {
            this.moveHelper.animateTo(this.getSettings().pileAt(slot).getPileX(slot.pileIndex), this.getSettings().pileAt(slot).getPileY(slot.pileIndex));
            this.soundHelper.checkWin();
        }

        this.stateHelper.refresh();
        // onStockEmpty fires only for a move into type 4 when the first list of the type 1 pile is
        // empty and hintHelper is enabled.
        if (slot.type == 4 && this.hintHelper.isEnabled() && this.settings.pileOfType(1).getCards(0).size() == 0 && this.getListener() != null) {
            this.getListener().onStockEmpty();
        }

        if (slot.type == 2 || slot.type == 3) {
            if (!isFlipping && this.phase != 4 && this.stateHelper.isActive() && this.getListener() != null) {
                this.getListener().showHint(true);
            }

            this.hintHelper.lockCards();

        }

        // Both moveCards overloads re-lay out the pile at slot (3, 0, 0) after every move.
        this.settings.pileAt(Card.slotOf(3, 0, 0)).layout();

    }

    public void addCard(Card card, int x, int y) {
        settings.addCard(card, x, y);
    }

    /**
     * The score comes from the caller, and no target, flip or hint handling is done.
     */
    public void moveCards(ArrayList<Card> cards, Card.CardSlot slot, int score, boolean animating) {
        cardHelper.beginMove();
        cardHelper.addScore(score);
        settings.moveCards(cards, cards.get(0).getSlot(), slot, animating);

        stateHelper.refresh();
        if (cardLayer.isHinted()&&this.settings.isBusy()) {
            soundHelper.onPanStart();
        }
        this.settings.pileAt(Card.slotOf(3, 0, 0)).layout();
    }

    public void onMoveFinished() {
        dealer.clear();
    }

    public void removeCards(ArrayList<Card> cards) {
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

    public CardDropListener getHintHelper() {
        return this.hintHelper;
    }

    public AutoSolver getSoundHelper() {
        return this.soundHelper;
    }


    public MoveHelper getMoveHelper() {
        return this.moveHelper;
    }

    public PhaseHelper getStateHelper() {
        return this.stateHelper;
    }


    public StateController getCardLayer() {
        return this.cardLayer;
    }


    public CardHelper getCardHelper() {
        return this.cardHelper;
    }


    public void setAnimating(boolean animating) {
        this.animating = animating;
    }


    private void dealCards() {
        settings.deal();
    }

    private void beginRound() {
        startDealing();
        getTable().getHud().getCounter().start();
        settings.dealTableau();
    }


    public boolean isDealing() {
        return phase == 1;
    }

    public void startDealing() {
        phase = 1;
    }

    public void startPlay() {
        phase = 2;
        inputBlocked = true;
    }


    public void finishPlay() {
        // Returns unless phase is 2, so onFinish fires at most once per play phase.
        if (phase != 2 ||phase == 3)
            return;
        if (getListener() != null) {
            getListener().onFinish();
        }
        this.cardLayer.markReset();
        phase = 3;
    }

    public void pausePlay() {
        // Sets phase to 2 and inputBlocked to true before onPause is sent.
        startPlay();
        if (getListener() != null) {
            getListener().onPause();
        }
    }

    public void endGame() {

        this.cardLayer.markChanged();
        // Phase 4 stops updateGame and enables the cleanup in onGameWon. inputBlocked = false makes
        // isBusy true.
        phase = 4;
        inputBlocked = false;
        dealer.clear();
    }

    public void onWin() {
        if (getListener() != null) {
            getListener().onWin();
        }
    }

    /**
     * Can return null, and every caller checks for that.
     */
    final GameEventListener getListener() {
        return getTable().getHud().getSettings();
    }

    private void resetState() {
        this.soundHelper.cancelAutoSolve();
        this.dealer.clear();
        this.settings.layoutCards();
        this.cardHelper.reset();
        this.stateHelper.reset();
        this.hintHelper.unlockCards();
        this.undoHelper.reset();
        // Runs before phase is reset, using the state captured from the previous round.
        getTable().getHud().getHistory().getView().setCompleted(this.cardLayer.isCompleted());

        phase = 0;
    }


    public void interruptPhase() {
        stateHelper.interrupt();
    }

    public void updateGame(float elapsedTime) {
        // Nothing updates in phase 4 or while busy. cardHelper ticks only in phase 3.
        if (phase != 4 && !isBusy()) {
            this.stateHelper.update(elapsedTime);
            if(phase==3){
                cardHelper.update(elapsedTime);
            }
        }
    }


    /**
     * True while solving or dragging, and also whenever inputBlocked is false.
     */
    public boolean isBusy() {
        return soundHelper.isSolving()|| undoHelper.isDragging()|| !isInputBlocked();
    }
    public boolean isBlocked() {
        return soundHelper.isSolving()|| undoHelper.isDragging();
    }
    public boolean isInputBlocked(){
        return inputBlocked;
    }

    public void markReady() {
        locked = true;
    }


    public boolean isReady() {
        return locked;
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
        stateHelper.interrupt();
    }

    public CardTable getSettings() {
        return settings;
    }
}
