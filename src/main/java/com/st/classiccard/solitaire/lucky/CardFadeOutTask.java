package com.st.classiccard.solitaire.lucky;

class CardRestartTask implements Runnable {

    final LuckyCardView.FlipListener flipListener;

    CardRestartTask(LuckyCardView.FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public void run() {
        this.flipListener.card.clearAnimation();
        this.flipListener.card.fadeOutAnim.start();
    }
}
