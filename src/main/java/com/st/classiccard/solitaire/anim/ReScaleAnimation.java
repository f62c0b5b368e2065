/*
 * Runs a ScaleAnimation forward for the first half of its time and backward for the second, so the
 * view only reaches the scale halfway to the target before returning to where it began.
 */
package com.st.classiccard.solitaire.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class ReScaleAnimation extends ScaleAnimation {
    private float threshold = 0.5F;

    public ReScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    public ReScaleAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Times above the threshold are mirrored: 0.7 becomes 0.3 and 1.0 becomes 0, so the
        // animation finishes at its starting scale.
        super.applyTransformation(interpolatedTime > this.threshold?1.0F - interpolatedTime:interpolatedTime, transformation);
    }
}
