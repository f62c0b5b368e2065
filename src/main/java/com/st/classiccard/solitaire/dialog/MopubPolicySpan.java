/*
 * Link span over the mopub policy label in GdprDialog. A tap calls AppSettings.openMopubPolicy
 * with the dialog's context and logs gdpr_agree_c.
 */
package com.st.classiccard.solitaire.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

class MopubPolicySpan extends ClickableSpan {
	final GdprDialog dialog;

	MopubPolicySpan(GdprDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		AppSettings.openMopubPolicy(dialog.getContext());
		SolitaireAnalytics.logRaw("gdpr_agree_c");
	}
}
