/*
 * Handles the "later" button of the store's reward confirmation: it closes only the confirmation,
 * leaving the store open and firing no completion callback.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MagicStoreDialog dialog;
    final RewardsDialog confirmDialog;

    CancelClickListener(MagicStoreDialog dialog, RewardsDialog confirmDialog) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
