/*
 * Confirm-button handler for the permission warning dialog: it turns the permission switch off,
 * saves the refusal in AppSettings and closes the dialog, without the analytics event the data
 * handler sends.
 */
package com.st.classiccard.solitaire.privacy;

import android.view.View;

import com.st.classiccard.solitaire.data.AppSettings;
import com.st.classiccard.solitaire.dialog.NormalDialog;

class ConfirmPermissionListener implements View.OnClickListener {

    final PrivacyActivity activity;
    final View view;
    final NormalDialog dialog;

    ConfirmPermissionListener(PrivacyActivity activity, View view, NormalDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(false);
        AppSettings.getInstance().setPermissionAgreed(false);
        dialog.dismiss();
    }
}
