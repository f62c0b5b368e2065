/*
 * Handles the quit button of the exit dialog. It dismisses the dialog, logs the exit and then
 * exits the game.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.NormalDialog;

class ExitConfirmClickListener implements View.OnClickListener {

    final ExitDialogRunnable owner;
    final NormalDialog dialog;

    ExitConfirmClickListener(ExitDialogRunnable owner, NormalDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SolitaireAnalytics.logExit();
        // owner here is the ExitDialogRunnable, and its own owner is the LauncherProxy that
        // carries out exitGame.
        owner.owner.exitGame();
    }
}
