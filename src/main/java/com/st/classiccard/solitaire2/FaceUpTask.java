/*
 * Flips the given card when run, as the face-up step of a deal action.
 */
package com.st.classiccard.solitaire2;

import com.st.classiccard.actor.Card;

class FaceUpTask implements Runnable {
    final Card card;

    FaceUpTask(Card card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.flip();
    }
}
