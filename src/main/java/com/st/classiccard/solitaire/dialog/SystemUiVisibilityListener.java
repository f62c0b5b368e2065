/*
 * Calls WindowUtils.setImmersive on the owning dialog's window at every system UI visibility
 * change, whatever the new visibility value.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

import com.st.classiccard.solitaire.util.WindowUtils;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
	final BaseDialog dialog;

	SystemUiVisibilityListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSystemUiVisibilityChange(final int visibility) {
		WindowUtils.setImmersive(dialog.getWindow());
	}
}
