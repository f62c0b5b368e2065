/*
 * Keeps the cards of one pile type as a list of sub-piles and works out where each card lies on
 * the table. Adding or removing a card rewrites the slot (type, sub-pile, index) stored on each
 * card it affects, and later lookups and positions read that slot back. Placement turns a slot
 * into x and y, either at once or by a short move. Subclasses override the y or x formulas and the
 * add and remove steps to fan or stack their cards.
 */
package com.st.classiccard.solitaire2.pile;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.CardTable;

import java.util.ArrayList;

/**
 * A row of sub-piles of one type. Each card knows its slot; positions come from the pile's start,
 * card size and spacing.
 */
public abstract class PileBase {
    protected final CardTable table;
    /**
     * One list per sub-pile; index 0 is the bottom card and the last entry is the top.
     */
    protected final ArrayList<ArrayList<Card>> piles = new ArrayList<ArrayList<Card>>();
    private final int type;
    /**
     * Set through setStart, setCardSize and setSpacing; until then they are 0 and every card lies
     * at the origin.
     */
    protected float startX, startY, cardWidth, cardHeight, spacingX, spacingY;

    protected PileBase(CardTable table, int type, int count) {
        this.table = table;
        this.type = type;
        for (int i = 0; i < count; i++) {
            piles.add(new ArrayList<Card>());
        }
    }

    public int getPileType() {
        return type;
    }

    public void setStart(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setCardSize(float width, float height) {
        cardWidth = width;
        cardHeight = height;
    }

    public void setSpacing(float x, float y) {
        spacingX = x;
        spacingY = y;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getCardWidth() {
        return cardWidth;
    }

    public float getCardHeight() {
        return cardHeight;
    }

    public float getPileX(int pile) {
        // Sub-piles sit side by side; with startX 10, width 100 and spacing 20, pile 2 lies at 10
        // + 2 * 120 = 250.
        return startX + pile * (cardWidth + spacingX);
    }

    public float getPileY(int pile) {
        return startY;
    }

    /**
     * Here every card of a sub-pile lies at the pile's y, stacked in one spot; subclasses override
     * this to fan cards.
     */
    public float getCardY(int pile, int index) {
        return getPileY(pile);
    }

    protected float xOf(Card card) {
        return getPileX(card.getPileIndex());
    }

    protected float yOf(Card card) {
        return getCardY(card.getPileIndex(), card.getIndexInPile());
    }

    public int getPileCount() {
        return piles.size();
    }

    public ArrayList<Card> getCards(int pile) {
        return piles.get(pile);
    }

    public ArrayList<Card> cardsFrom(int pile, int index) {
        ArrayList<Card> list = piles.get(pile);
        // Clamps the start so that an index past the end gives an empty list; the result is a new
        // list, not a view of the pile.
        return new ArrayList<Card>(list.subList(Math.min(index, list.size()), list.size()));
    }

    /** Null when the index is outside the sub-pile. */
    public Card getCard(int pile, int index) {
        ArrayList<Card> list = piles.get(pile);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Top card of a sub-pile, or null when it is empty. */
    public Card getCardAt(int pile) {
        ArrayList<Card> list = piles.get(pile);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void addCard(int pile, Card card) {
        ArrayList<Card> list = piles.get(pile);
        list.add(card);
        // The index is the card's new position, so the third card added to an empty sub-pile gets
        // index 2.
        card.setSlot(Card.slotOf(type, pile, list.size() - 1));
    }

    public void removeCard(Card card) {
        // Finds the sub-pile through the card's stored slot, so that slot must be current.
        ArrayList<Card> list = piles.get(card.getPileIndex());
        list.remove(card);
        // Removal shifts the cards above down, so their stored indexes are rewritten.
        reindex(card.getPileIndex());
    }

    /** Adds the cards on top of a sub-pile and sends them there, at once or by a short move. */
    public void addCards(int pile, ArrayList<Card> cards, boolean immediate) {
        for (Card card : cards) {
            addCard(pile, card);
            // Raises each card in draw order as it is added, so the last card of the list ends on
            // top.
            card.toFront();
            placeCard(card, immediate);
        }
    }

    public void removeCards(int pile, ArrayList<Card> cards) {
        piles.get(pile).removeAll(cards);
        // Slots of the remaining cards are renumbered from 0, as removeAll may leave gaps.
        reindex(pile);
    }

    private void reindex(int pile) {
        ArrayList<Card> list = piles.get(pile);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSlot(Card.slotOf(type, pile, i));
        }
    }

    public void clear() {
        for (ArrayList<Card> list : piles) {
            list.clear();
        }
    }

    /** True when no sub-pile holds a playing card (placeholders don't count). */
    public boolean isEmpty() {
        for (ArrayList<Card> list : piles) {
            for (Card card : list) {
                if (!card.isPlaceholder()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Sends every card that is not in its place back there. */
    public void layout() {
        for (ArrayList<Card> list : piles) {
            for (Card card : list) {
                placeCard(card, false);
            }
        }
    }

    protected void placeCard(Card card, boolean immediate) {
        float x = xOf(card);
        float y = yOf(card);
        if (immediate) {
            card.setPosition(x, y);
        } else if (Math.abs(card.getX() - x) > 0.5f || Math.abs(card.getY() - y) > 0.5f) {
            card.addAction(Actions.moveTo(x, y, 0.15f));
        }
    }
}
