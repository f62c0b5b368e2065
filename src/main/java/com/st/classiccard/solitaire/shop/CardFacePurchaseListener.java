/*
 * OK-button handler of the card-face purchase dialog: it applies the bought face through the
 * fragment's theme manager, rebinds the grid and dismisses the dialog.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.shop.model.ShopItem;

class CardFacePurchaseListener implements View.OnClickListener {
    final CardFaceFragment fragment;
    final ShopItem item;
    final NormalDialog dialog;

    CardFacePurchaseListener(CardFaceFragment fragment, ShopItem item, NormalDialog dialog) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's model and adapter at click time, so both must have been set in
        // onCreateView.
        fragment.model.applyCardFace(item);
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
