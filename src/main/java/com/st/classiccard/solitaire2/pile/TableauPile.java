package com.st.classiccard.solitaire2.pile;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;

import java.util.ArrayList;

/**
 * The seven columns: built down in alternate colours, a king (or a run from a king) on an empty
 * column. The card uncovered when cards leave a column turns face up.
 */
public class TableauPile extends PileBase {
    static final float DOWN_STEP = 30f;
    static final float UP_STEP = 64f;

    public TableauPile(CardTable table) {
        super(table, 3, 7);
    }

    public Card dropTargetFor(Card card, Card.CardSlot slot) {
        if (slot.type != 3 || card.isPlaceholder() || card.isHandCard()) {
            return null;
        }
        Card top = getCardAt(slot.pileIndex);
        if (top == null || top.isPlaceholder()) {
            return card.getRank() == 13 ? top : null;
        }
        if (top.isFaceUp() && top.isRed() != card.isRed() && card.getRank() == top.getRank() - 1) {
            return top;
        }
        return null;
    }

    /** Y of a card lying on the given number of cards of the column (the placeholder not counted). */
    @Override
    public float getCardY(int pile, int index) {
        ArrayList<Card> list = piles.get(pile);
        float y = getPileY(pile);
        for (int k = 1; k <= index; k++) {
            y += k < list.size() && list.get(k).isFaceUp() ? UP_STEP : DOWN_STEP;
        }
        return y;
    }

    @Override
    protected float yOf(Card card) {
        return getCardY(card.getPileIndex(), card.getIndexInPile() - 1);
    }

    @Override
    public void removeCards(int pile, ArrayList<Card> cards) {
        super.removeCards(pile, cards);
        Card top = getCardAt(pile);
        if (top != null && !top.isPlaceholder() && !top.isFaceUp()) {
            top.flip();
        }
    }

    @Override
    public void removeCard(Card card) {
        int pile = card.getPileIndex();
        ArrayList<Card> list = new ArrayList<Card>();
        list.add(card);
        removeCards(pile, list);
    }
}
