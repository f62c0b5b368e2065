/*
 * Hides a view and drops its click listener, which ends a timed reminder.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View

class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        this.view.visibility = View.GONE
        this.view.setOnClickListener(null)
    }
}
