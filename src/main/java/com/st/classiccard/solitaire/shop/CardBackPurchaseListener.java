/*
 * OK-button handler of the card-back purchase dialog: it applies the just-bought back through the
 * fragment's theme manager, rebinds the grid and closes the dialog.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.shop.model.ShopItem;

class CardBackPurchaseListener implements View.OnClickListener {
    final CardBackFragment fragment;
    final ShopItem item;
    final NormalDialog dialog;

    CardBackPurchaseListener(CardBackFragment fragment, ShopItem item, NormalDialog dialog) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's model and adapter at click time, so both must already have been set
        // in onCreateView.
        fragment.model.applyCardBack(item);
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
