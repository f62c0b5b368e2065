/*
 * Handles the OK button of the wallpaper purchase dialog: it applies the just-bought wallpaper
 * through the fragment's inventory, redraws the grid so the selection shows, then closes the
 * dialog.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.shop.model.ShopItem;

class ConfirmPurchaseListener implements View.OnClickListener {
    final WallpaperFragment fragment;
    final ShopItem item;
    final NormalDialog dialog;

    ConfirmPurchaseListener(WallpaperFragment fragment, ShopItem item, NormalDialog dialog) {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Applying before notifyDataSetChanged lets the rebind read the new selected state.
        fragment.inventory.applyWallpaper(item);
        fragment.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
