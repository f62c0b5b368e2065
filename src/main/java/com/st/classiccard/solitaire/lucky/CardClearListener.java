/*
 * Animator listener that clears any view Animation still set on the LuckyCardView once the
 * animator ends, so a finished tween does not stay attached.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardClearListener extends AnimatorListenerAdapter {

    final LuckyCardView cardView;

    CardClearListener(LuckyCardView luckyCardView) {
        this.cardView = luckyCardView;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.cardView.clearAnimation();
    }
}
