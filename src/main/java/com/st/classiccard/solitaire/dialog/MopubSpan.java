/*
 * Link span over the mopub label in GdprDialog. A tap calls AppSettings.openMopubLink with the
 * dialog's context and logs the shared gdpr_agree_c event.
 */
package com.st.classiccard.solitaire.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

class MopubSpan extends ClickableSpan {
	final GdprDialog dialog;

	MopubSpan(GdprDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		AppSettings.openMopubLink(dialog.getContext());
		SolitaireAnalytics.logRaw("gdpr_agree_c");
	}
}
