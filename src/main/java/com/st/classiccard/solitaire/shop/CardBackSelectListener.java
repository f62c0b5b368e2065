/*
 * Row-tap handler for owned card rows: it passes the item to the adapter's ShopItemListener to be
 * equipped, and CardBackAdapter attaches it to owned rows only.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.shop.model.ShopItem;

class CardBackSelectListener implements View.OnClickListener {
    final CardBackAdapter adapter;
    final ShopItem item;

    CardBackSelectListener(CardBackAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
       adapter.listener.equip(item);
    }
}
