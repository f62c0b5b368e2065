/*
 * Finishes the PayActivity whenever its result dialog is dismissed, by the OK button or any other
 * way.
 */
package com.st.classiccard.solitaire.pay;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {

    final PayActivity activity;

    ActivityFinishListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
