package com.st.classiccard.core.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.st.classiccard.actor.Card;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.core.GameController;
import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.solitaire2.pile.FoundationPile;

import java.util.ArrayList;

/**
 * Flights from the Android widgets onto the table. The magic wand flies from its button to the
 * card that a foundation needs next and sends that card home, wherever it lies, so that play can
 * go on. Other flights (the fly box) only call back when they land.
 */
public class FlyHelper {
    private final GameController game;
    private boolean flying;
    private CardActor wand;

    public FlyHelper(GameController game) {
        this.game = game;
    }

    /** The wand, from the button's screen bounds. */
    public void useWand(int x, int y, int width, int height) {
        Card card = neededCard();
        if (card == null) {
            return;
        }
        flying = true;
        game.getServices().getSoundManager().playFairy();
        fly(x + width / 2, y + height / 2, card.getX(), card.getY(), new WandTask(this, card));
    }

    /** A flight between two screen points; the callback is told when it lands. */
    public void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback) {
        Vector2 to = game.getTable().screenToStageCoordinates(new Vector2(toX, toY));
        fly(fromX, fromY, to.x, to.y, new LandTask(callback));
    }

    private void fly(int screenX, int screenY, float toX, float toY, Runnable end) {
        if (wand == null) {
            wand = new CardActor(game.getThemeManager().getMagicWandRegion());
            wand.setTouchable(Touchable.disabled);
            game.addToStage(wand);
        }
        Vector2 from = game.getTable().screenToStageCoordinates(new Vector2(screenX, screenY));
        wand.clearActions();
        wand.setVisible(true);
        wand.setPosition(from.x, from.y);
        wand.toFront();
        wand.addAction(Actions.sequence(Actions.moveTo(toX, toY, 0.5f), Actions.visible(false), Actions.run(end)));
    }

    /** The wand lands: its card goes to the foundation. */
    void land(Card card) {
        flying = false;
        FoundationPile foundation = (FoundationPile) game.getCardTable().pileOfType(2);
        for (int row = 0; row < foundation.getPileCount(); row++) {
            if (foundation.canAccept(card, row)) {
                ArrayList<Card> list = new ArrayList<Card>();
                list.add(card);
                card.setFaceUp(true);
                game.bringToFront(card);
                game.getCardHelper().calcScore(card.getPileType(), 2);
                game.moveCards(list, Card.slotOf(2, row, 0), 0, false);
                game.clearUndoHistory();
                game.getAutoSolver().checkWin();
                return;
            }
        }
    }

    /** The lowest card that some foundation row takes next. */
    private Card neededCard() {
        FoundationPile foundation = (FoundationPile) game.getCardTable().pileOfType(2);
        Card best = null;
        for (Card card : game.getCardTable().getCards()) {
            if (card.getPileType() == 2 || best != null && card.getRank() >= best.getRank()) {
                continue;
            }
            for (int row = 0; row < foundation.getPileCount(); row++) {
                if (foundation.canAccept(card, row)) {
                    best = card;
                    break;
                }
            }
        }
        return best;
    }

    public boolean isFlying() {
        return flying;
    }

    public void reset() {
        flying = false;
        if (wand != null) {
            wand.clearActions();
            wand.setVisible(false);
        }
    }
}
