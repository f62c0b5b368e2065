/*
 * Turns scene2d touches on the board into taps or drags. touchDown stores a hand card or a
 * pile-type-1 card in tapped, which touchUp passes to the stock listener. A draggable card instead
 * starts a drag of the stack board.getStackFrom returns. touchDragged moves that stack by the
 * tracker's deltas. touchUp then schedules a MoveTask to the slot dropSlot picks, or lays the
 * source pile out again.
 */
package com.st.classiccard.view.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.st.classiccard.actor.Card;
import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.DragTracker;
import com.st.classiccard.solitaire2.model.MoveResult;
import com.st.classiccard.solitaire2.pile.PileBase;

import java.util.ArrayList;

/**
 * Touches on the table: a tap on the stock draws, a tap on the empty stock's recycle card turns
 * the waste over, and a face-up card (with the cards on it) is dragged onto the pile it overlaps
 * most that takes it by the rules; otherwise it goes back.
 */
public class DragListener extends BaseBoardListener {
    private final DragTracker tracker = new DragTracker();
    private ArrayList<Card> dragged;
    private Card tapped;

    public DragListener(GameController game) {
        super(game);
    }

    public static MoveResult createMoveResult(ArrayList<Card> cards, Card.CardSlot from) {
        return new MoveResult(cards, from);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        dragged = null;
        tapped = null;
        // Only the first pointer, only while the game is not busy, and only presses on a Card
        // count; returning false means this listener gets no drag or release events for this
        // touch.
        if (pointer != 0 || game.isBusy() || !(event.getTarget() instanceof Card)) {
            return false;
        }
        Card card = (Card) event.getTarget();
        if (card.isHandCard() || card.getPileType() == 1) {
            tapped = card;
            return true;
        }
        PileBase pile = board.pileAt(card.getSlot());
        // && binds before ||, so any card that is not draggable is refused. Outside pile type 3, a
        // card is also refused unless it is the one getCardAt returns for its pile.
        if (!card.isDraggable() || card.getPileType() != 3 && card != pile.getCardAt(card.getPileIndex())) {
            return false;
        }
        game.hideHint();
        dragged = board.getStackFrom(card);
        // The stack is raised above the other actors so it draws on top while it follows the
        // finger.
        game.bringToFront(dragged);
        tracker.reset();
        tracker.begin(card, x, y);
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (dragged == null) {
            return;
        }
        tracker.isOutside(x, y);
        if (tracker.trackIfMoved(x, y)) {
            // Every card moves by the same delta, so the stack keeps its fan while dragged.
            for (Card card : dragged) {
                card.moveBy(tracker.getDeltaX(), tracker.getDeltaY());
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (tapped != null) {
            if (!game.isBusy()) {
                game.getStockListener().onCardClick(tapped);
            }
            tapped = null;
            return;
        }
        if (dragged == null) {
            return;
        }
        Card first = dragged.get(0);
        Card.CardSlot to = dropSlot(first);
        if (to != null) {
            MoveResult result = createMoveResult(dragged, first.getSlot());
            // Actions.run makes the move happen on the first card's next act step, not inside this
            // input callback; the MoveResult keeps the slot the stack left.
            first.addAction(Actions.run(new MoveTask(this, dragged, to, result)));
        } else {
            board.pileAt(first.getSlot()).layout();
            if (tracker.hasLeft()) {
                getEffects().playWrong();
            }
        }
        tracker.reset();
        dragged = null;
    }

    /** The foundation row or tableau column that the card overlaps most and that takes it. */
    private Card.CardSlot dropSlot(Card first) {
        Card.CardSlot slot = null;
        float best = 0f;
        for (int type = 2; type <= 3; type++) {
            // Pile type 2 takes single cards only, so a stack of two or more is tried against type
            // 3 alone.
            if (type == 2 && dragged.size() > 1) {
                continue;
            }
            PileBase pile = board.pileOfType(type);
            for (int p = 0; p < pile.getPileCount(); p++) {
                Card top = pile.getCardAt(p);
                if (top == null || top == first || type == first.getPileType() && p == first.getPileIndex()) {
                    continue;
                }
                // Overlap area of the two card rectangles, each side clamped at zero. With a card
                // size of 100 by 140 and offsets of 30 and 20, it is 70 × 120 = 8400; an offset of
                // 100 or more across gives 0.
                float overlap = Math.max(0f, pile.getCardWidth() - Math.abs(first.getX() - top.getX()))
                        * Math.max(0f, pile.getCardHeight() - Math.abs(first.getY() - top.getY()));
                // best starts at 0 and the test is strict, so a pile with no overlap is never
                // picked. On equal area the earlier pile wins: type 2 before type 3, then lower
                // indexes.
                if (overlap > best && board.findDropTarget(first, Card.slotOf(type, p, 0)) != null) {
                    best = overlap;
                    slot = Card.slotOf(type, p, 0);
                }
            }
        }
        return slot;
    }
}
