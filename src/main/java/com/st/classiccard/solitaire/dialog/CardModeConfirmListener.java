/*
 * Handles the cancel button of the card-mode hint: it closes the hint and then the settings
 * dialog, and starts a new game through the settings dialog's controller.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class CardModeConfirmListener
		 implements android.view.View.OnClickListener
 {
 
						 final SettingsDialog settingsDialog;
		 final NormalDialog hintDialog;
		 
				 CardModeConfirmListener(SettingsDialog settingsDialog, com.st.classiccard.solitaire.dialog.NormalDialog hintDialog)
				 {
					 this.settingsDialog = settingsDialog;
					 	 this.hintDialog = hintDialog;
				 }
		 
				 @Override
				 public void onClick(View view)
				 {
					 hintDialog.dismiss();
					 settingsDialog.dismiss();
					 // The controller is read from SettingsDialog's package-private field, and the
					 // new game is what brings the game in play into line with the stored card
					 // mode.
					 settingsDialog.gameController.onNewGame();
				 }
}
