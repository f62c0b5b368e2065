/*
 * Restores the bottom banner after the theme shop, which hid it, is dismissed. Nothing happens
 * once payment has cleared adBanner.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class PopupDismissListener implements android.content.DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    PopupDismissListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.adBanner != null) {
            owner.adBanner.scheduleShow();
        }
    }
}
