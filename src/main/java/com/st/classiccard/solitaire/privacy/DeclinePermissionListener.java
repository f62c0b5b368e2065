/*
 * Cancel handler for the permission warning: it only closes the dialog, so the switch and the
 * stored permission consent keep their agreed state.
 */
package com.st.classiccard.solitaire.privacy;

import android.view.View;

import com.st.classiccard.solitaire.dialog.NormalDialog;

class DeclinePermissionListener implements View.OnClickListener {

    final PrivacyActivity activity;
    final NormalDialog dialog;

    DeclinePermissionListener(PrivacyActivity activity, NormalDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
