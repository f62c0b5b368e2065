/*
 * Runs the delayed fade-out on the message layout its listener holds.
 */
package com.st.classiccard.solitaire.help

internal class FadeOutTask(private val owner: FadeInEndListener) : Runnable {

    override fun run() {
        owner.messageLayout.startAnimation(owner.fadeOutAnimation)
    }
}
