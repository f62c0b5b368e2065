/*
 * Animator update callback that copies each animated value onto the box image's vertical scale;
 * the animator must produce Float values or the cast fails.
 */
package com.st.classiccard.solitaire.lucky;

import android.animation.ValueAnimator;

class ScaleYUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LuckyBoxView boxView;

    ScaleYUpdater(LuckyBoxView luckyBoxView) {
        this.boxView = luckyBoxView;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.boxView.boxImage.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
