/*
 * Dialog base class that applies immersive mode to its window at construction, and reapplies it
 * through SystemUiVisibilityListener whenever system UI visibility changes.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Dialog;
import android.content.Context;

import com.st.classiccard.solitaire.util.WindowUtils;

public class BaseDialog extends Dialog{
	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		applyImmersive();
	}
	
	private void applyImmersive(){
		WindowUtils.setImmersive(getWindow());
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}
}
