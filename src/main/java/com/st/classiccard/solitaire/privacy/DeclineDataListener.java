/*
 * Cancel handler for the data-sharing warning: it closes the dialog and logs the refusal, leaving
 * the switch selected and the stored consent untouched, so data sharing stays on.
 */
package com.st.classiccard.solitaire.privacy;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.NormalDialog;

class DeclineDataListener implements View.OnClickListener {

    final PrivacyActivity activity;
    final NormalDialog dialog;

    DeclineDataListener(PrivacyActivity activity, NormalDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SolitaireAnalytics.logRaw("privacy_tips_no");
    }
}
