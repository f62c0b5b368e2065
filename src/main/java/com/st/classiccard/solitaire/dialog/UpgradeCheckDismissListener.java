/*
 * Closes only the upgrade hint dialog when its button is tapped.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class UpgradeCheckDismissListener
		 implements android.view.View.OnClickListener
 {
 	final NormalDialog hintDialog;
	final SettingsDialog settingsDialog;
		 UpgradeCheckDismissListener(SettingsDialog settingsDialog, NormalDialog hintDialog)
				 {
					 this.settingsDialog = settingsDialog;
					 	 this.hintDialog = hintDialog;
				 }
		 
				 @Override
				 public void onClick(View view)
				 {
					 hintDialog.dismiss();
				 }
 
 }
