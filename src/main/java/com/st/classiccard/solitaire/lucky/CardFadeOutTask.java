/*
 * Clears the running animation on the flip listener's card, then starts that card's fade-out.
 */
package com.st.classiccard.solitaire.lucky;

class CardFadeOutTask implements Runnable {

    final LuckyCardView.FlipListener flipListener;

    CardFadeOutTask(LuckyCardView.FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public void run() {
        this.flipListener.card.clearAnimation();
        this.flipListener.card.fadeOutAnim.start();
    }
}
