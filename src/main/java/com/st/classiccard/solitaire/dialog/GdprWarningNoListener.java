/*
 * Cancel handler for the decline warning. It closes the warning, saves the agreement and
 * ads-consent flags as false so the refusal is recorded, and logs the choice.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

class GdprWarningNoListener implements View.OnClickListener {
	final GdprDialog dialog;
	final NormalDialog warningDialog;

	GdprWarningNoListener(GdprDialog dialog, NormalDialog warningDialog) {
		this.dialog = dialog;
		this.warningDialog = warningDialog;
	}

	@Override
	public void onClick(View v) {
		warningDialog.dismiss();
		AppSettings.getInstance().setGdprAgreed(false);
		AppSettings.getInstance().setAdsConsent(false);
		AppSettings.getInstance().save();
		SolitaireAnalytics.logRaw("gdpr_tips_no");
	}
}
