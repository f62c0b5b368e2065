/*
 * Forwards a tap on a wallpaper's buy button to the adapter's listener as a purchase of the item
 * captured when the tile was bound.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.shop.model.ShopItem;

class WallpaperBuyListener implements View.OnClickListener {
    final WallpaperAdapter adapter;
    final ShopItem item;

    WallpaperBuyListener(WallpaperAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, not when this object is built.
        adapter.listener.purchase(item);
    }
}
