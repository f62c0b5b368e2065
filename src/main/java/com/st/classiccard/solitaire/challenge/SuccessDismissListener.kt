/*
 * Calls the game proxy's onWin when the success dialog is dismissed; the proxy must be set.
 */
package com.st.classiccard.solitaire.challenge

import android.content.DialogInterface

class SuccessDismissListener(private val parent: DailyChallengeClickListener) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        parent.manager.gameProxy!!.onWin()
    }

}
