/*
 * Shows the wallpaper shop as a two-column grid and acts as the adapter's item listener.
 * onCreateView sets up the grid, keeps the shared theme manager as inventory and binds its
 * wallpapers. equip applies a wallpaper at once. purchase spends coins, marks the wallpaper paid
 * and opens a confirm dialog whose OK button, through ConfirmPurchaseListener, applies it. Both
 * paths call notifyDataSetChanged so tiles redraw their selected and unlocked state. The adapter
 * and inventory fields are package-visible for that listener.
 */
package com.st.classiccard.solitaire.shop;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.ThemeDataManager;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.shop.model.ShopItem;

public class WallpaperFragment extends Fragment implements ShopItemListener {

    WallpaperAdapter adapter;
    ThemeDataManager inventory;
    private RecyclerView recyclerView;
    private Resources resources;

    public static WallpaperFragment newInstance() {
        WallpaperFragment fragment = new WallpaperFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root is the RecyclerView itself, so it is returned as the
        // fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_layout, container, false);
        Context context = MainApp.getAppContext();
        resources = context.getResources();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.wallpaper_listview_left_margin),
                resources.getDimensionPixelOffset(R.dimen.wallpaper_listview_left_margin),
                resources.getDimensionPixelOffset(R.dimen.wallpaper_listview__top_first_margin),
                resources.getDimensionPixelOffset(R.dimen.wallpaper_listview__top_margin),
                resources.getDimensionPixelOffset(R.dimen.wallpaper_listview_middle_margin), 2));
        // The shared manager is kept because equip, purchase and ConfirmPurchaseListener all
        // change wallpapers through it.
        inventory = DataManager.getInstance().getThemeManager();
        adapter = new WallpaperAdapter(context, inventory.getWallpapers());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void equip(ShopItem item) {
        // The inventory decides the new selection; the adapter then rebinds every tile to show it.
        inventory.applyWallpaper(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void purchase(ShopItem item) {
        // A balance equal to the price is enough to buy.
        if (PaidState.getInstance().getCoins() >= item.getPrice()) {
            PaidState.getInstance().spendCoins(item.getPrice());
            if (getActivity() instanceof ShopActivity) {
                ShopActivity shopActivity = (ShopActivity) getActivity();
                shopActivity.updateCoinCount();
            }
            // The wallpaper is marked paid before the refresh so the rebound tiles show its new
            // state.
            inventory.markWallpaperPaid(item);
            adapter.notifyDataSetChanged();
            // Buying does not apply the wallpaper; that happens only when the dialog's OK button
            // is tapped.
            showPurchaseDialog(item);
            SolitaireAnalytics.logRaw("solitaire_shop_background_s");
        } else {
            // Too few coins opens the pay screen, tagged "shopno", and leaves coins and inventory
            // unchanged.
            PayActivity.launch(getActivity(), "shopno");
        }
    }

    private void showPurchaseDialog(ShopItem item) {
        NormalDialog dialog = new NormalDialog(getActivity(), R.layout.layout_dialog_purchase);
        dialog.setDescription(R.string.shop_purchase_wallpaper);
        dialog.setYesButton(R.string.shop_ok, new ConfirmPurchaseListener(this, item, dialog));
        dialog.show();
    }
}
