/*
 * Shop tab for card faces, built like the card-back tab: a two-column grid that uses
 * CardBackAdapter over the theme manager's face list, with this fragment as its ShopItemListener.
 * Equip applies a face. Purchase spends coins, marks the face paid, refreshes the header counter
 * and shows a dialog whose OK button applies the face, or opens the coin store when coins run
 * short.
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
 * Card Face
 */
public class CardFaceFragment extends Fragment implements ShopItemListener {
    private RecyclerView recyclerView;
    /**
     * Package-visible so CardFacePurchaseListener can apply the face and rebind the grid from the
     * dialog.
     */
    ThemeDataManager model;
    CardBackAdapter adapter;

    public CardFaceFragment() {
    }
    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回一个RecyclerView
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_layout, container, false);

        // Built from the application context rather than the host activity, as in the card-back
        // tab.
        Context context = MainApp.getAppContext();
        resources = context.getResources();
        //设置Layout为2列，并设置方向为垂直
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Reuses the card-back spacing resources, so both grids share the same margins.
        recyclerView.addItemDecoration(new GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.card_back_listview_left_margin),
                resources.getDimensionPixelOffset(R.dimen.card_back_listview_left_margin),
                resources.getDimensionPixelOffset(R.dimen.card_back_listview__top_first_margin),
                resources.getDimensionPixelOffset(R.dimen.card_back_listview__top_margin),
                resources.getDimensionPixelOffset(R.dimen.card_back_listview_middle_margin), 2));
        model = DataManager.getInstance().getThemeManager();
        // The card-back adapter serves faces too; the listener is set before setAdapter, so the
        // first bind already wires the clicks.
        adapter = new CardBackAdapter(context, model.getCardFaces());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public static CardFaceFragment newInstance() {
        return new CardFaceFragment();
    }

    @Override
    public void equip(ShopItem item) {
        model.applyCardFace(item);
        // Rebinds every row so each one rereads its item's state after the face is applied.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void purchase(ShopItem item) {
        // A price equal to the balance still buys: 150 coins against a price of 150 leaves 0,
        // while any shortfall opens PayActivity and spends nothing.
        if(PaidState.getInstance().getCoins() >= item.getPrice() ){
            PaidState.getInstance().spendCoins(item.getPrice());
            if(getActivity() instanceof ShopActivity){
                ((ShopActivity)getActivity()).updateCoinCount();
            }
            // Coins are taken before the face is marked paid, and the rebind then redraws each row
            // with its updated owned state.
            model.markCardFacePaid(item);
            adapter.notifyDataSetChanged();

            // The face is not applied yet; the dialog's OK button applies it.
            showPurchaseDialog(item);
            SolitaireAnalytics.logRaw("solitaire_shop_face_s");
        }else{
            PayActivity.launch(getActivity(), "shopno");
        }
    }

    private void showPurchaseDialog(ShopItem item) {
        NormalDialog normalDialog = new NormalDialog(getActivity(), R.layout.layout_dialog_purchase);
        normalDialog.setDescription(R.string.shop_purchase_cardface);
        normalDialog.setYesButton(R.string.shop_ok, new CardFacePurchaseListener(this, item, normalDialog));
        normalDialog.show();
    }
}
