package com.st.classiccard.solitaire2.model;

import com.st.classiccard.actor.Card;

import java.util.ArrayList;

/**
 * One move in the undo history: the cards, the slot they left, the card that the move uncovered
 * (turned up), and the score the move gave.
 */
public class MoveResult {
    public final ArrayList<Card> cards;
    public final Card.CardSlot from;
    private Card card;
    private int score;
    private float x, y;

    public MoveResult(ArrayList<Card> cards, Card.CardSlot from) {
        this.cards = new ArrayList<Card>(cards);
        this.from = from;
    }

    /** Where the move began on the table. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
