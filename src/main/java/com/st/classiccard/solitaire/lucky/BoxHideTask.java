/*
 * Runnable that ends a box opening on a LuckyBoxView: it shows the rewards, stops and drops any
 * open animation, then clears the box image.
 */
package com.st.classiccard.solitaire.lucky;

class BoxHideTask implements Runnable {

    final LuckyBoxView boxView;

    BoxHideTask(LuckyBoxView luckyBoxView) {
        this.boxView = luckyBoxView;
    }

    public void run() {
        this.boxView.revealRewards();
        if (this.boxView.openAnim != null) {
            this.boxView.openAnim.stop();
            this.boxView.openAnim = null;
        }
        this.boxView.boxImage.setImageDrawable(null);
    }
}
