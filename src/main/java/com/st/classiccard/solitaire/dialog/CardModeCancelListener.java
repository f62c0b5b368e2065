/*
 * Handles the yes button of the card-mode hint by closing only that hint, so the card mode that
 * SettingsDialog already stored stays in effect and the current game goes on.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class CardModeCancelListener implements android.view.View.OnClickListener
 {
 
						 final SettingsDialog settingsDialog;
		 final NormalDialog hintDialog;
		 
				 CardModeCancelListener(SettingsDialog settingsDialog, NormalDialog hintDialog)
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
