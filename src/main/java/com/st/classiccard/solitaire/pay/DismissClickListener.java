/*
 * Click handler for the result dialog's button that dismisses the dialog; that dismissal fires the
 * dialog's dismiss listener, which then finishes the PayActivity.
 */
package com.st.classiccard.solitaire.pay;

import android.view.View;

import com.st.classiccard.solitaire.dialog.RewardsDialog;

class DismissClickListener implements View.OnClickListener {

    final PayActivity activity;
    final RewardsDialog dialog;

    DismissClickListener(PayActivity payActivity, RewardsDialog rewardsDialog) {
        this.activity = payActivity;
        this.dialog = rewardsDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
