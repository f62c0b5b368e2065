/*
 * Closes the rewards dialog when its left button is tapped, which in turn fires the dialog's
 * dismiss listener and refreshes the wand count.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.dialog.RewardsDialog;

class DismissButtonListener implements View.OnClickListener {
    final PropShopFragment fragment;
    final RewardsDialog dialog;

    DismissButtonListener(PropShopFragment fragment, RewardsDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
