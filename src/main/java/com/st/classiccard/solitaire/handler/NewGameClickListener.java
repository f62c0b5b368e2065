/*
 * Handles the yes button of the dead-end dialog. It starts a new game, logs the button under the
 * dialog's scene and closes the dialog.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

class NewGameClickListener implements View.OnClickListener {

    final LauncherProxy owner;
    /**
     * Scene string from showDetectedDialog, such as "auto_own".
     */
    final String event;

    NewGameClickListener(final LauncherProxy owner, final String event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        owner.onNewGame();
        SolitaireAnalytics.logMagicButton(event, "newgame");
        owner.deadEndDialog.dismiss();
    }
}
