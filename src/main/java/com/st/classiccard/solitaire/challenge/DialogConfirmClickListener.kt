/*
 * Handles a rewards dialog's confirm button: closes the dialog, then runs the given listener with
 * a null view, or opens ChallengeDialog when none was given.
 */
package com.st.classiccard.solitaire.challenge

import android.app.Activity
import android.view.View
import com.st.classiccard.solitaire.dialog.RewardsDialog

class DialogConfirmClickListener(private val dialog: RewardsDialog,
                                 private val listener: View.OnClickListener?,
                                 private val activity: Activity) : View.OnClickListener {


    override fun onClick(view: View?) {
        dialog.dismiss()
        if (listener == null) {
            ChallengeDialog(activity)
                    .show()
        } else {
            listener.onClick(null)
        }

    }

}
