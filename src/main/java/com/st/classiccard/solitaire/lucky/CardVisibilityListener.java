/*
 * Makes the LuckyCardView visible the moment its animator starts, so the card can begin hidden and
 * appear with the motion. When the animator ends, it clears any view Animation left on the card.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardVisibilityListener extends AnimatorListenerAdapter {

    final LuckyCardView cardView;

    CardVisibilityListener(LuckyCardView luckyCardView) {
        this.cardView = luckyCardView;
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.cardView.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.cardView.clearAnimation();
    }
}
