/*
 * Confirm-button handler for the data-sharing warning opened from PrivacyActivity: it turns the
 * data switch off, saves the opt-out to AppSettings, closes the dialog and logs the choice.
 */
package com.st.classiccard.solitaire.privacy;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;
import com.st.classiccard.solitaire.dialog.NormalDialog;

class ConfirmDataListener implements View.OnClickListener {

    final PrivacyActivity activity;
    final View view;
    final NormalDialog dialog;

    ConfirmDataListener(PrivacyActivity activity, View view, NormalDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The switch stays selected while the dialog is open and is cleared here, once the user
        // confirms.
        view.setSelected(false);
        AppSettings.getInstance().setDataAgreed(false);
        dialog.dismiss();
        SolitaireAnalytics.logRaw("privacy_tips_yes");
    }
}
