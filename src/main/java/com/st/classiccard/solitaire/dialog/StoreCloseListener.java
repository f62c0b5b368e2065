/*
 * Close button handler for the store; dismissing also detaches the ad listener and reports store
 * analytics.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class StoreCloseListener implements View.OnClickListener {
    final MagicStoreDialog dialog;

    StoreCloseListener(MagicStoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
