/*
 * Reschedules the bottom banner when the dialog it is attached to closes. It does nothing once
 * onPaid has set adBanner to null.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class BannerDismissListener implements android.content.DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    BannerDismissListener(LauncherProxy owner) {
        this.owner = owner;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.adBanner != null) {
            owner.adBanner.scheduleShow();
        }
    }
}
