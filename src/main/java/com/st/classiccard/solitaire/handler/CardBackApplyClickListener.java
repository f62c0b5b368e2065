/*
 * A click handler for a confirmation dialog applies a shop item as the card back through
 * ThemeDataManager and then dismisses the dialog.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.data.ThemeDataManager;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.shop.model.ShopItem;

class CardBackApplyClickListener implements View.OnClickListener {

    final LauncherProxy owner;
    final ThemeDataManager itemManager;
    final ShopItem item;
    final NormalDialog dialog;

    CardBackApplyClickListener(LauncherProxy owner, ThemeDataManager itemManager,
            ShopItem item, NormalDialog alertDialog) {
        this.owner = owner;
        this.itemManager = itemManager;
        this.item = item;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The item is applied before dismissing, so any dismiss listener on the dialog runs after
        // the new card back is set.
        itemManager.applyCardBack(item);
        dialog.dismiss();
    }

}
