/*
 * OK button of the store's reward confirmation: closes the confirmation, and when the store allows
 * it, the caller requested it and a callback is set, also closes the store and calls onComplete.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MagicStoreDialog dialog;
    final RewardsDialog confirmDialog;
    final boolean withCallback;

    ConfirmClickListener(MagicStoreDialog dialog, RewardsDialog confirmDialog, boolean withCallback) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
        this.withCallback = withCallback;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
        if (dialog.canShowLater && withCallback && dialog.completeCallback != null) {
            dialog.dismiss();
            dialog.completeCallback.onComplete();
        }
    }
}
