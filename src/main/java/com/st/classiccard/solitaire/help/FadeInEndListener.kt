/*
 * Waits for the fade-in to end, then posts a FadeOutTask on the text view three seconds later;
 * FadeOutTask reads the public fields when it runs.
 */
package com.st.classiccard.solitaire.help

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

internal class FadeInEndListener(val textView: TextView, val messageLayout: View, val fadeOutAnimation: AlphaAnimation) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        textView.postDelayed(FadeOutTask(this), 3000L)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
