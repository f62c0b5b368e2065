/*
 * Sends empty message 3 to the owner's handler whenever the dialog is dismissed, so the next step
 * runs through the handler's message handling.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class DismissMessageListener implements DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    DismissMessageListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.handler.sendEmptyMessage(3);
    }
}
