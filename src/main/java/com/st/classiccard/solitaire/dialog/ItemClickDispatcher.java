/*
 * Routes a tapped store row to the store's action for its type: both buy types go to purchaseItem,
 * the ad row to watchAd and the free row to claimDailyReward; other type values do nothing.
 */
package com.st.classiccard.solitaire.dialog;

class ItemClickDispatcher implements MagicStoreDialog.MagicStoreAdapter.ItemListener {
    final MagicStoreDialog dialog;

    ItemClickDispatcher(MagicStoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(MagicStoreDialog.StoreItem item) {
        if (item.type == MagicStoreDialog.StoreItem.Type.Buy1 || item.type == MagicStoreDialog.StoreItem.Type.Buy2) {
            dialog.purchaseItem(item);
        } else if (item.type == MagicStoreDialog.StoreItem.Type.WatchAd) {
            dialog.watchAd(item);
        } else if (item.type == MagicStoreDialog.StoreItem.Type.Free) {
            dialog.claimDailyReward(item);
        }
    }
}
