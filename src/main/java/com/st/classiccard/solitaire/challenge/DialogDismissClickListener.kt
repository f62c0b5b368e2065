/*
 * Closes the rewards dialog and then runs the caller's listener, if one was given, with a null
 * view.
 */
package com.st.classiccard.solitaire.challenge

import android.view.View
import com.st.classiccard.solitaire.dialog.RewardsDialog

class DialogDismissClickListener(private val dialog: RewardsDialog,
                                 private val listener: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(view: View?) {

        dialog.dismiss()
        if (listener != null) {
            listener.onClick(null)
        }

    }

}
