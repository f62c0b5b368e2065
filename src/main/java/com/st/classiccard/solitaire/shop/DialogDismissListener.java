/*
 * Runs when the prop purchase rewards dialog closes, by any route, and refreshes the fragment's
 * wand count label.
 */
package com.st.classiccard.solitaire.shop;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PropShopFragment fragment;

    DialogDismissListener(PropShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.updateMagicCount();
    }
}
