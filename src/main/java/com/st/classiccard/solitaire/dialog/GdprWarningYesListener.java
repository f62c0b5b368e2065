/*
 * Confirm handler for the decline warning. It closes the warning, saves the agreement and
 * ads-consent flags as true (the same result as agreeing in GdprDialog directly), and logs the
 * choice.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

class GdprWarningYesListener implements View.OnClickListener {
	final GdprDialog dialog;
	final NormalDialog warningDialog;

	GdprWarningYesListener(GdprDialog dialog, NormalDialog warningDialog) {
		this.dialog = dialog;
		this.warningDialog = warningDialog;
	}

	@Override
	public void onClick(View v) {
		warningDialog.dismiss();
		AppSettings.getInstance().setGdprAgreed(true);
		AppSettings.getInstance().setAdsConsent(true);
		AppSettings.getInstance().save();
		SolitaireAnalytics.logRaw("gdpr_tips_yes");
	}
}
