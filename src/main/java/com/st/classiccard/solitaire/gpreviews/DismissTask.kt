/*
 * Closes the given review dialog when run, but only if it is still showing.
 */
package com.st.classiccard.solitaire.gpreviews

internal class DismissTask(private val dialog: GpReviewDialog) : Runnable {

    override fun run() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
