/*
 * Handles OK on the challenge success dialog. It shows a review prompt whose dismissal calls
 * onWin; when show returns false, this dialog's own dismissal calls onWin instead.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View
import com.st.classiccard.solitaire.dialog.RewardsDialog
import com.st.classiccard.solitaire.gpreviews.GpReviewDialogHelper

class DailyChallengeClickListener(val manager: ChallengeManager, private val dialog: RewardsDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!GpReviewDialogHelper
                    .show(manager.gameProxy!!.activity,
                            ReviewDismissListener(this))) {
            dialog.setOnDismissListener(SuccessDismissListener(this))
        }
        dialog.dismiss()

    }

}
