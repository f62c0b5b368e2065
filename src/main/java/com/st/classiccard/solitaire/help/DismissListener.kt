/*
 * Animation listener that closes the given WelcomeDialog once its animation ends; start and repeat
 * callbacks do nothing.
 */
package com.st.classiccard.solitaire.help

import android.view.animation.Animation

internal class DismissListener(private val dialog: WelcomeDialog) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        dialog.dismiss()
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
