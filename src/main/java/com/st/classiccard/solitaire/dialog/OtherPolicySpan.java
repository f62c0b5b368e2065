/*
 * Link span over the other-policy label in GdprDialog. A tap calls AppSettings.openOtherPolicy
 * with the dialog's context and logs gdpr_agree_c.
 */
package com.st.classiccard.solitaire.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

class OtherPolicySpan extends ClickableSpan {
	final GdprDialog dialog;

	OtherPolicySpan(GdprDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		AppSettings.openOtherPolicy(dialog.getContext());
		SolitaireAnalytics.logRaw("gdpr_agree_c");
	}
}
