/*
 * Keeps the round's moves as a stack, newest last, so the latest can be taken back. add stores
 * each move with the face-down card it would uncover. undo pops that move, turns the card face
 * down again, moves the run back to its source pile and subtracts the move's score.
 */
package com.st.classiccard.core.helper;

import com.st.classiccard.actor.Card;
import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.model.MoveResult;

import java.util.ArrayList;

/**
 * The undo history of the round.
 */
public class UndoHistory {
    private final GameController game;
    private final ArrayList<MoveResult> history = new ArrayList<MoveResult>();

    public UndoHistory(GameController game) {
        this.game = game;
    }

    /** Records a move before it is made, with the face-down card that it will uncover. */
    public void add(MoveResult result) {
        Card first = result.cards.get(0);
        // Only a source pile of type 3 is checked. Placeholders and cards already face up are not
        // stored, so undo turns nothing over for them.
        Card below = result.from.type == 3 ? game.getCardTable().previousCard(first) : null;
        result.setCard(below != null && !below.isPlaceholder() && !below.isFaceUp() ? below : null);
        history.add(result);
    }

    /** Takes back the last move. */
    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        MoveResult result = history.remove(history.size() - 1);
        CardTable table = game.getCardTable();
        if (result.getCard() != null) {
            result.getCard().setFaceUp(false);
        }
        Card first = result.cards.get(0);
        // The run's first card gives the pile it lies on now, which is where it is moved back
        // from.
        table.moveCards(result.cards, first.getSlot(), result.from, false);
        table.pileOfType(3).layout();
        game.getCardHelper().addScore(-result.getScore());
        game.getCounter().addMove();
        game.getAutoSolver().cancelAutoSolve();
        game.getAutoSolver().offerAutoCollect();
    }

    public void clear() {
        history.clear();
    }
}
