/*
 * Buy-button handler for a card row; it hands the item to the adapter's current ShopItemListener,
 * which checks the coin balance and makes the purchase.
 */
package com.st.classiccard.solitaire.shop;

import android.view.View;

import com.st.classiccard.solitaire.shop.model.ShopItem;

class CardBackBuyListener implements View.OnClickListener {
    final CardBackAdapter adapter;
    final ShopItem item;

    CardBackBuyListener(CardBackAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.purchase(item);
    }
}
