/*
 * Passes control to the owner's showInitialCardOrNext, whichever dialog was dismissed and however
 * it was dismissed.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class OnDismissUpdateListener implements DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    OnDismissUpdateListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showInitialCardOrNext();
    }
}
