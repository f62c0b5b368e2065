/*
 * A posted task asks the player to confirm leaving, and shows nothing if the owner's activity is
 * gone.
 */
package com.st.classiccard.solitaire.handler;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.dialog.NormalDialog;

class ExitDialogRunnable implements Runnable {

    final LauncherProxy owner;

    ExitDialogRunnable(LauncherProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            final NormalDialog dlg = new NormalDialog(owner.launcher);
            dlg.setDescription(R.string.exit_dialog_text);
            // The play-more button has no listener of its own. Only the quit button leads to
            // exitGame.
            dlg.setYesButton(R.string.btn_playmore, null);
            dlg.setCancelButton(R.string.btn_quit, new ExitConfirmClickListener(this, dlg));
            dlg.show();
        }
    }
}
