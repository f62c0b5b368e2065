/*
 * Shows the prop (wand) shop as a two-column grid and handles buying wand packs with coins.
 * onCreateView builds the grid and the adapter, registers this fragment as the item listener and
 * shows the current wand count. purchase checks the coin balance, spends coins, adds wands and
 * shows a rewards dialog. Closing that dialog calls updateMagicCount, so the label matches the
 * stored count. When coins are short it opens the pay screen instead.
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
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.RewardsDialog;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.shop.model.ShopItem;

public class PropShopFragment extends Fragment implements ShopItemListener {

    private RecyclerView recyclerView;

    private PropAdapter propAdapter;

    private TextView magicCountText;
    private String countFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prop_fragment_layout, container, false);
        FontUtils.applyFontToTree((ViewGroup) view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        magicCountText = (TextView) view.findViewById(R.id.num_magic_tv);
        // Resources and the layout manager use the application context, not the fragment's
        // activity.
        Context context = MainApp.getAppContext();
        Resources res = context.getResources();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(res.getDimensionPixelOffset(R.dimen.prop_listview_left_margin),
                res.getDimensionPixelOffset(R.dimen.prop_listview_left_margin),
                res.getDimensionPixelOffset(R.dimen.prop_listview__top_first_margin),
                res.getDimensionPixelOffset(R.dimen.prop_listview__top_first_margin),
                res.getDimensionPixelOffset(R.dimen.prop_listview_middle_margin), 2));
        // The adapter reads its items from the shared theme manager's prop list.
        propAdapter = new PropAdapter(context, DataManager.getInstance().getThemeManager().getProps());
        propAdapter.setListener(this);
        recyclerView.setAdapter(propAdapter);
        // countFormat must be loaded before updateMagicCount runs, because that method formats
        // with it.
        countFormat = getContext().getString(R.string.challenge_rewards_dialog_num_format);
        updateMagicCount();
        return view;
    }

    public static PropShopFragment newInstance() {
        PropShopFragment fragment = new PropShopFragment();
        return fragment;
    }

    @Override
    public void equip(ShopItem item) {

    }

    @Override
    public void purchase(ShopItem item) {
        // Buying is allowed when the balance equals the price exactly, not only when it is higher.
        if (PaidState.getInstance().getCoins() >= item.getPrice()) {
            PaidState.getInstance().spendCoins(item.getPrice());
            // The coin label lives in the host activity, so it is refreshed only when that host is
            // a ShopActivity.
            if (getActivity() instanceof ShopActivity) {
                ShopActivity shopActivity = (ShopActivity) getActivity();
                shopActivity.updateCoinCount();
            }
            // The item's count is the number of wands it grants; it feeds the stored total, the
            // dialog and the analytics event name, so a count of 5 logs "solitaire_shop_magic5".
            int count = item.getCount();
            DataManager.getInstance().addWands(count);
            showPurchaseDialog(count);
            SolitaireAnalytics.logRaw("solitaire_shop_magic" + count);
        } else {
            // Too few coins sends the player to the pay screen, tagged "shopno", and changes
            // nothing.
            PayActivity.launch(getActivity(), "shopno");
        }
    }

    private void showPurchaseDialog(int magicCount) {
        RewardsDialog dialog = new RewardsDialog(getActivity());
        dialog.setMagicCount(magicCount);
        // The dialog shows wands only, with a gold amount of zero.
        dialog.setGoldCount(0);
        dialog.setDescRes(R.string.shop_purchase);
        dialog.setLeftButton(R.string.btn_ok, new DismissButtonListener(this, dialog));
        // The dismiss listener, not the OK button, refreshes the wand label, so it also runs when
        // the dialog is closed some other way.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    final void updateMagicCount() {
        // Reads the current total from DataManager each time and does not cache it; the format
        // receives that total as its one argument.
        magicCountText.setText(String.format(countFormat, DataManager.getInstance().getWandCount()));
    }
}
