/*
 * Per-row click handler bound by the store adapter to an enabled item; when tapped it forwards
 * that item to the adapter's current item listener.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

class StoreItemClickListener implements View.OnClickListener {
    final MagicStoreDialog.MagicStoreAdapter adapter;
    final MagicStoreDialog.StoreItem item;

    StoreItemClickListener(MagicStoreDialog.MagicStoreAdapter adapter, MagicStoreDialog.StoreItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemClick(item);
    }
}
