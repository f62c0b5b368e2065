/*
 * Start button handler: marks the start press before dismissing, so the chooser's dismiss logs it
 * as started.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final ThemeChooseDialog dialog;

    StartClickListener(ThemeChooseDialog chooseDialog) {
        dialog = chooseDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startClicked = true;
        dialog.dismiss();
    }
}
