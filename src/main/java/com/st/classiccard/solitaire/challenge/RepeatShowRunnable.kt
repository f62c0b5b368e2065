/*
 * Shows the reminder for delayMillis, then removes the runnable kept in the view's tag and clears
 * the tag, so a later start creates a fresh one.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View

class RepeatShowRunnable(private val manager: ChallengeManager, private val view: View, private val delayMillis: Long) : Runnable {
    override fun run() {
        manager.showViewFor(view, delayMillis)
        val tag = view.tag
        if (tag != null && tag is Runnable) {
            view.removeCallbacks(tag)
            view.tag = null
        }

    }

}
