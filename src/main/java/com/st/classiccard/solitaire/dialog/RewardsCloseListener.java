/*
 * Closes the rewards dialog when its close icon is tapped.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

		 class RewardsCloseListener implements View.OnClickListener {
			 final RewardsDialog rewardsDialog;
 
			 RewardsCloseListener(RewardsDialog rewardsDialog) {
				 this.rewardsDialog = rewardsDialog;
			 }
 
			 @Override
			 public void onClick(View view) {
				 rewardsDialog.dismiss();
			 }
	 }
