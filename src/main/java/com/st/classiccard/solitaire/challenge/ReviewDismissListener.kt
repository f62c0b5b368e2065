/*
 * Calls the game proxy's onWin when the review dialog is dismissed; the proxy must be set.
 */
package com.st.classiccard.solitaire.challenge

import android.content.DialogInterface

class ReviewDismissListener(private val parent: DailyChallengeClickListener) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        parent.manager.gameProxy!!.onWin()
    }

}
