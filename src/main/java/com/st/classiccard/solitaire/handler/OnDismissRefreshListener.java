/*
 * Calls the owner's showInitialCardOrNext whenever the dialog it is attached to is dismissed, by
 * any means.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class OnDismissRefreshListener implements DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    OnDismissRefreshListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showInitialCardOrNext();
    }
}
