package com.st.classiccard.solitaire2.pile;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;

/**
 * The four home piles: each is built up in one suit from the ace to the king.
 */
public class FoundationPile extends PileBase {

    public FoundationPile(CardTable table) {
        super(table, 2, 4);
    }

    public boolean canAccept(Card card, int row) {
        if (card.isPlaceholder() || card.isHandCard()) {
            return false;
        }
        Card top = getCardAt(row);
        if (top == null || top.isPlaceholder()) {
            return card.getRank() == 1;
        }
        return top.getSuit() == card.getSuit() && card.getRank() == top.getRank() + 1;
    }

    /** The card that the dragged card would cover on this row, or null when refused. */
    public Card dropTargetFor(Card card, Card.CardSlot slot) {
        if (slot.type != 2 || !canAccept(card, slot.pileIndex)) {
            return null;
        }
        return getCardAt(slot.pileIndex);
    }

    public boolean isComplete(int row) {
        Card top = getCardAt(row);
        return top != null && !top.isPlaceholder() && top.getRank() == 13;
    }
}
