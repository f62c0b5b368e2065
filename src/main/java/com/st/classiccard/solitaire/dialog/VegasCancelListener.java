/*
 * Handles the yes button of the Vegas hint by closing only that hint, so the stored Vegas setting
 * stays in effect while the current game goes on.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class VegasCancelListener
		 implements android.view.View.OnClickListener
{
 
						 final SettingsDialog settingsDialog;
		 final NormalDialog hintDialog;
		 
				 VegasCancelListener(SettingsDialog settingsDialog, NormalDialog hintDialog)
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
