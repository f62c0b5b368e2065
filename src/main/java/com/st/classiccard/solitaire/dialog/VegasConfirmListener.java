/*
 * Handles the cancel button of the Vegas hint: it closes the hint and then the settings dialog,
 * and starts a new game so that the game matches the stored Vegas setting.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class VegasConfirmListener
		 implements android.view.View.OnClickListener
 {
 
						 final SettingsDialog settingsDialog;
		 final NormalDialog hintDialog;
		 
				 VegasConfirmListener(SettingsDialog settingsDialog, NormalDialog hintDialog)
				 {
					 this.settingsDialog = settingsDialog;
					 	 this.hintDialog = hintDialog;
				 }
		 
				 @Override
				 public void onClick(View view)
				 {
					 hintDialog.dismiss();
					 settingsDialog.dismiss();
					 settingsDialog.gameController.onNewGame();
				 }
 }
