/*
 * Animates a float with a spring-like motion: it starts at the start value and swings around the
 * end value along a cosine whose amplitude decays exponentially at the damping rate.
 */
package com.st.classiccard.solitaire.anim;

import android.animation.TypeEvaluator;

public class DampedCosineEvaluator implements TypeEvaluator {
    float damping;
    float frequency;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return this.interpolate(fraction, ((Float)startValue).floatValue(), ((Float)endValue).floatValue());
    }

    public DampedCosineEvaluator(float damping, float frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    public Float interpolate(float t, Float start, Float end) {
        // At t = 0 both factors equal 1, so the result is exactly start.
        return end - (float)((end - start) * Math.pow(Math.E, -1.0F * this.damping * t) * Math.cos(this.frequency * t));
    }
}
