package com.st.classiccard.core.helper;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.st.classiccard.actor.Card;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.pile.FoundationPile;
import com.st.classiccard.solitaire2.pile.PileBase;
import com.st.classiccard.solitaire2.pile.StockPile;

import java.util.ArrayList;

/**
 * Hints: finds a useful move and shows it (a highlight that travels from the card to its target);
 * with the auto-hint setting a hint follows each move. It also tells the Android side when no
 * move is left (dead end), if that setting is on.
 */
public class HintHelper {
    private final GameController game;
    private CardActor highlight;
    private boolean enabled;
    private boolean deadEndSent;
    private float idle;
    private float fromX, fromY, toX, toY;

    public HintHelper(GameController game) {
        this.game = game;
    }

    /** A round starts; enabled tells whether it allows hints. */
    public void begin(boolean enabled) {
        this.enabled = enabled;
        reset();
    }

    public void reset() {
        hideHint();
        deadEndSent = false;
    }

    /** Hides the hint on the table. */
    public void hideHint() {
        idle = 0f;
        if (highlight != null) {
            highlight.clearActions();
            highlight.setVisible(false);
        }
    }

    /** Shows a hint; false when there is no move. */
    public boolean showHint() {
        if (!search()) {
            return false;
        }
        if (highlight == null) {
            highlight = new CardActor(game.getThemeManager().getHintHighlightRegion());
            highlight.setTouchable(Touchable.disabled);
            game.addToStage(highlight);
        }
        highlight.clearActions();
        highlight.setSize(table().pileOfType(3).getCardWidth(), table().pileOfType(3).getCardHeight());
        highlight.setPosition(fromX, fromY);
        highlight.setVisible(true);
        highlight.toFront();
        highlight.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(toX, toY, 0.5f), Actions.delay(0.6f),
                Actions.visible(false)));
        return true;
    }

    /** After each move: offers auto-collect while possible (and takes the offer back) and reports a dead end. */
    public void refresh() {
        hideHint();
        if (game.getStateController().isWon()) {
            return;
        }
        boolean offered = table().isAllFaceUp();
        if (table().canAutoFinish()) {
            game.getAutoSolver().offerAutoCollect();
            game.getAutoSolver().checkWin();
            if (game.getStateController().isWon()) {
                return;
            }
        } else if (offered) {
            game.getAutoSolver().cancelAutoSolve();
        }
        if (search()) {
            deadEndSent = false;
        } else if (!deadEndSent && game.getServices().getSettingsManager().isDeadEndHint()) {
            deadEndSent = true;
            game.getServices().getListener().onDeadEnd();
        }
    }

    /** Auto hint: the round allows hints and the setting is on. */
    public boolean isAutoHint() {
        return enabled && game.getServices().getSettingsManager().isAutoHint();
    }

    /** Auto hint: a hint again after a while without moves. */
    public void update(float delta) {
        if (!isAutoHint() || highlight != null && highlight.isVisible()) {
            return;
        }
        idle += delta;
        if (idle > 8f) {
            idle = 0f;
            showHint();
        }
    }

    private CardTable table() {
        return game.getCardTable();
    }

    /**
     * Looks for a move in this order: a top card to a foundation, a run that uncovers a card or
     * brings a king to an empty column, the waste's top card to the tableau, then the stock, when
     * a card in it or in the waste could be played (in draw three, only a card that comes to the
     * top of the waste).
     */
    private boolean search() {
        CardTable t = table();
        PileBase tableau = t.pileOfType(3);
        PileBase waste = t.pileOfType(4);
        ArrayList<Card> tops = new ArrayList<Card>();
        for (int c = 0; c < tableau.getPileCount(); c++) {
            tops.add(tableau.getCardAt(c));
        }
        tops.add(waste.getCardAt(0));
        for (Card card : tops) {
            if (card != null && card.isFaceUp() && target(card, true, false)) {
                return true;
            }
        }
        for (int c = 0; c < tableau.getPileCount(); c++) {
            Card base = lowestFaceUp(tableau.getCards(c));
            if (base != null && (base.getIndexInPile() > 1 || base.getRank() != 13) && target(base, false, true)) {
                return true;
            }
        }
        Card top = waste.getCardAt(0);
        if (top != null && target(top, false, true)) {
            return true;
        }
        PileBase stock = t.pileOfType(1);
        ArrayList<Card> rest = new ArrayList<Card>(((StockPile) stock).getPile(0));
        rest.addAll(waste.getCards(0));
        if (t.getDrawMode() == 3) {
            rest = drawnToTop(waste.getCards(0), ((StockPile) stock).getPile(0));
        }
        for (Card card : rest) {
            if (card != top && playable(card)) {
                fromX = stock.getPileX(0);
                fromY = stock.getPileY(0);
                toX = waste.getPileX(0);
                toY = waste.getPileY(0);
                return true;
            }
        }
        return false;
    }

    /** Finds a foundation and/or tableau target for the card and keeps it as the hint. */
    private boolean target(Card card, boolean foundation, boolean tableau) {
        CardTable t = table();
        for (int type = 2; type <= 3; type++) {
            if (type == 2 && !foundation || type == 3 && !tableau) {
                continue;
            }
            PileBase pile = t.pileOfType(type);
            for (int p = 0; p < pile.getPileCount(); p++) {
                if (type == 3 && p == card.getPileIndex() && card.getPileType() == 3) {
                    continue;
                }
                Card on = t.findDropTarget(card, Card.slotOf(type, p, 0));
                if (on != null) {
                    fromX = card.getX();
                    fromY = card.getY();
                    toX = pile.getPileX(p);
                    toY = on.isPlaceholder() || type == 2 ? pile.getPileY(p) : on.getY() + 64f;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean playable(Card card) {
        FoundationPile foundation = (FoundationPile) table().pileOfType(2);
        for (int r = 0; r < foundation.getPileCount(); r++) {
            if (foundation.canAccept(card, r)) {
                return true;
            }
        }
        PileBase tableau = table().pileOfType(3);
        for (int c = 0; c < tableau.getPileCount(); c++) {
            if (table().findDropTarget(card, Card.slotOf(3, c, 0)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draw three: the cards that come to the top of the waste as the stock is drawn three at a time
     * and turned back, in this pass and in the passes after it (stock and waste lists from the bottom).
     */
    private static ArrayList<Card> drawnToTop(ArrayList<Card> waste, ArrayList<Card> stock) {
        ArrayList<Card> order = new ArrayList<Card>(waste);
        for (int i = stock.size() - 1; i >= 0; i--) {
            order.add(stock.get(i));
        }
        ArrayList<Card> tops = new ArrayList<Card>();
        for (int i = waste.size() + 2; i < order.size() + 2; i += 3) {
            tops.add(order.get(Math.min(i, order.size() - 1)));
        }
        for (int i = 2; i < order.size() + 2; i += 3) {
            tops.add(order.get(Math.min(i, order.size() - 1)));
        }
        return tops;
    }

    private static Card lowestFaceUp(ArrayList<Card> column) {
        for (Card card : column) {
            if (!card.isPlaceholder() && card.isFaceUp()) {
                return card;
            }
        }
        return null;
    }
}
