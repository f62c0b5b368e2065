package com.st.classiccard.solitaire2.pile;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;

import java.util.ArrayList;

/**
 * The waste (slot type 4): cards drawn from the stock lie face up here, the last three fanned;
 * only the top one can be played.
 */
public class WastePile extends PileBase {
    static final float FAN_STEP = 60f;
    private StockPile stock;

    public WastePile(CardTable table) {
        super(table, 4, 1);
    }

    public void setStockPile(StockPile stock) {
        this.stock = stock;
    }

    @Override
    public void addCards(int pile, ArrayList<Card> cards, boolean immediate) {
        for (Card card : cards) {
            card.setFaceUp(true);
        }
        super.addCards(pile, cards, immediate);
        layout();
    }

    @Override
    public void removeCards(int pile, ArrayList<Card> cards) {
        super.removeCards(pile, cards);
        layout();
    }

    @Override
    protected float xOf(Card card) {
        int size = piles.get(card.getPileIndex()).size();
        return getPileX(card.getPileIndex()) + FAN_STEP * Math.max(0, card.getIndexInPile() - Math.max(0, size - 3));
    }
}
