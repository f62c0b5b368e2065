/*
 * Callbacks through which the shop adapters hand a tapped item to their fragment, either to equip
 * an owned item or to buy it.
 */
package com.st.classiccard.solitaire.shop;

import com.st.classiccard.solitaire.shop.model.ShopItem;

public interface ShopItemListener{
    void equip(ShopItem item);
    void purchase(ShopItem item);
}
