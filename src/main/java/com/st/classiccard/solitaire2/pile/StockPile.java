package com.st.classiccard.solitaire2.pile;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;

import java.util.ArrayList;

/**
 * The stock (slot type 1): face-down cards, drawn 1 or 3 at a time onto the waste. The recycle
 * card lies under it and shows when it is empty.
 */
public class StockPile extends PileBase {
    private int drawMode = 1;
    private Card handCard;
    private Card stockCard;

    public StockPile(CardTable table) {
        super(table, 1, 1);
    }

    public void setMarkerCards(Card hand, Card stock) {
        handCard = hand;
        stockCard = stock;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    /** All cards of the stock. */
    public ArrayList<Card> getPile(int pile) {
        return piles.get(pile);
    }

    /** The cards that a tap draws: the top 1 or 3, the top card first. */
    @Override
    public ArrayList<Card> getCards(int pile) {
        ArrayList<Card> list = piles.get(pile);
        ArrayList<Card> drawn = new ArrayList<Card>();
        for (int i = list.size() - 1; i >= 0 && drawn.size() < drawMode; i--) {
            drawn.add(list.get(i));
        }
        return drawn;
    }

    /** Cards come in turned over: the last of the list ends on top, face down. */
    @Override
    public void addCards(int pile, ArrayList<Card> cards, boolean immediate) {
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card card = cards.get(i);
            card.setFaceUp(false);
            addCard(pile, card);
            card.toFront();
            placeCard(card, immediate);
        }
    }
}
