/*
 * A dismiss listener with the same body as OnDismissRefreshListener and OnDismissUpdateListener.
 * Each of them only calls the owner's showInitialCardOrNext.
 */
package com.st.classiccard.solitaire.handler;

import android.content.DialogInterface;

class OnDismissSyncListener implements DialogInterface.OnDismissListener {

    final LauncherProxy owner;

    OnDismissSyncListener(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, however triggered, hands control to showInitialCardOrNext.
        owner.showInitialCardOrNext();
    }
}
