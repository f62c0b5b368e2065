package com.st.classiccard.actor;

/**
 * Runs a card's finish task at the end of its flip.
 */
class FlipEndTask implements Runnable {
    final Card card;

    FlipEndTask(Card card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.finishFlip();
    }
}
