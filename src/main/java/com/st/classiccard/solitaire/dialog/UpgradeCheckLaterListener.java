/*
 * Does the same as the download listener: it opens the upgrade's download URL and records its
 * version. SettingsDialog finally attaches this one to the yes button when an upgrade exists.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

import com.snail.utilsdk.AppUtils;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.upgrade.UpgradeBean;

		 class UpgradeCheckLaterListener
		 implements android.view.View.OnClickListener
 {
 
		 final SettingsDialog settingsDialog;
 final UpgradeBean upgradeBean;
				 UpgradeCheckLaterListener(SettingsDialog settingsDialog, UpgradeBean upgradeBean)
				 {
					 this.settingsDialog = settingsDialog;
					 	 this.upgradeBean = upgradeBean;
				 }
		 
				 @Override
				 public void onClick(View view)
				 {
					 // Uses the settings dialog's context to open the URL and leaves the hint
					 // dialog showing.
					 AppUtils.openUrl(settingsDialog.getContext(), upgradeBean.getDownloadUrl(), true);
					 DataManager.getInstance().getUpHintData().recordGpRate(upgradeBean.getFunVersion());
				 }
}
