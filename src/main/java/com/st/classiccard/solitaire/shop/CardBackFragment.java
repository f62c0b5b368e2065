/*
 * Shop tab listing card backs in a two-column grid. It takes the list from the shared
 * ThemeDataManager, shows it through CardBackAdapter and serves as the adapter's ShopItemListener.
 * Equip applies an owned back. Purchase spends coins, marks the back paid and offers to apply it
 * in a dialog, or sends the player to the coin store when coins are short.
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
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.shop.model.ShopItem;

/**
 * Card Back
 */
public class CardBackFragment extends Fragment implements ShopItemListener {
    private RecyclerView recyclerView;
    /**
     * Package-visible, like the adapter, so CardBackPurchaseListener can apply the back and
     * refresh the grid.
     */
    ThemeDataManager model;
    CardBackAdapter adapter;

    public CardBackFragment() {
    }
    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回一个RecyclerView
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_layout, container, false);

        // The layout manager, adapter and resources use the application context, not the hosting
        // activity.
        Context context = MainApp.getAppContext();
        resources = context.getResources();
        //设置Layout为2列，并设置方向为垂直
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.card_back_listview_left_margin),
                                                                 resources.getDimensionPixelOffset(R.dimen.card_back_listview_left_margin),
                                                                 resources.getDimensionPixelOffset(R.dimen.card_back_listview__top_first_margin),
                                                                 resources.getDimensionPixelOffset(R.dimen.card_back_listview__top_margin),
                                                                 resources.getDimensionPixelOffset(R.dimen.card_back_listview_middle_margin), 2));
        model = DataManager.getInstance().getThemeManager();
        adapter = new CardBackAdapter(context, model.getCardBacks());
        // The listener is set before setAdapter, so the first bind already wires the buy and
        // select handlers.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static CardBackFragment newInstance() {
        return new CardBackFragment();
    }

    @Override
    public void equip(ShopItem item) {
        model.applyCardBack(item);
        // Rebinds every row so each one rereads its item's state after the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void purchase(ShopItem item) {
        // Equal funds are enough: 300 coins against a price of 300 buys the back and leaves 0,
        // while 299 coins opens PayActivity instead.
        if(PaidState.getInstance().getCoins() >= item.getPrice() ){
            PaidState.getInstance().spendCoins(item.getPrice());
            // The header counter belongs to ShopActivity; under any other host the coins are still
            // spent, but no counter is refreshed.
            if(getActivity() instanceof ShopActivity){
                ((ShopActivity)getActivity()).updateCoinCount();
            }
            // The back is marked paid only after the coins are spent, and the rebind then redraws
            // its row with the new owned state.
            model.markCardBackPaid(item);
            adapter.notifyDataSetChanged();

            // Buying alone does not apply the back; the dialog's OK button does that.
            showPurchaseDialog(item);
            SolitaireAnalytics.logRaw("solitaire_shop_back_s");
        }else{
            // When coins are short nothing is spent or changed, and the coin store opens instead.
            PayActivity.launch(getActivity(), "shopno");
        }
    }

    private void showPurchaseDialog(ShopItem item) {
        NormalDialog normalDialog = new NormalDialog(getActivity(), R.layout.layout_dialog_purchase);
        normalDialog.setDescription(R.string.shop_purchase_cardback);
        normalDialog.setYesButton(R.string.shop_ok, new CardBackPurchaseListener(this, item, normalDialog));
        normalDialog.show();
    }
}
