package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.shop.model.ShopItem;

/**
 * The buy button under a shop item: its price in coins, or OK once the item is owned. An owned
 * item's OK buys nothing: its taps go on to the item's cell, which equips it.
 */
public class CoinBuyView extends FrameLayout {
    public Button buyButton;
    private boolean owned;

    public CoinBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buyButton = (Button) findViewById(R.id.buy_button);
    }

    public void bind(ShopItem item) {
        owned = item.isOwned();
        if (item.isOwned() || !item.isForSale()) {
            buyButton.setText(R.string.shop_ok);
        } else {
            buyButton.setText(String.valueOf(item.getPrice()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return owned;
    }
}
