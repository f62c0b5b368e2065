/*
 * Animator update callback that copies each animated value onto the box image's horizontal scale;
 * the animator must produce Float values or the cast fails.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.ValueAnimator;

class ScaleXUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LuckyBoxView boxView;

    ScaleXUpdater(LuckyBoxView luckyBoxView) {
        this.boxView = luckyBoxView;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.boxView.boxImage.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
