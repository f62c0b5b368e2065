/*
 * Forwards a tap on an unlocked wallpaper tile to the adapter's listener as an equip of the item
 * captured when the tile was bound.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.shop.model.ShopItem;

class WallpaperSelectListener implements View.OnClickListener {
    final WallpaperAdapter adapter;
    final ShopItem item;

    WallpaperSelectListener(WallpaperAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time, so it sends to whatever listener the adapter holds
        // then.
        adapter.listener.equip(item);
    }
}
