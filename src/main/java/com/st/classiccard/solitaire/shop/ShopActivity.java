/*
 * Shop screen with a tabbed ViewPager of item fragments, a coin counter, and buttons to go back
 * and to buy coins. Each page change logs which tab is shown, and resume and pause start and stop
 * a shop timer. The item fragments call updateCoinCount after spending coins, so the header
 * matches PaidState.
 */
package com.st.classiccard.solitaire.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.util.WindowUtils;
import com.st.classiccard.solitaire.view.TabContainer;

public class ShopActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TabContainer tabContainer;
    private PagerAdapter pagerAdapter;
    private TextView coinCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_layout);

        initViews();
        // Must follow initViews, which looks up the text view this call writes to.
        updateCoinCount();
        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());
        WindowUtils.setImmersive(this, true);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.tabview_viewpager);
        pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabContainer = (TabContainer) findViewById(R.id.tabview_pager_tab_container);
        tabContainer.setViewPager(viewPager);
        // Removing before adding keeps exactly one registration of this activity, even if
        // initViews runs again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        // log the initially shown tab
        onPageSelected(0);

        findViewById(R.id.back_parent).setOnClickListener(this);
        findViewById(R.id.coin_parent).setOnClickListener(this);
        coinCountText = (TextView) findViewById(R.id.coin_count_tv);
    }

    /**
     * Called by the card fragments right after a purchase; the balance is shown as plain digits,
     * so 1200 coins reads "1200".
     */
    public void updateCoinCount(){
        coinCountText.setText("" + PaidState.getInstance().getCoins());
    }

    @Override
    public void onClick(View v) {
        // The coin area opens the coin store tagged "shop", and back closes the screen with the
        // slide animation set in finish.
        switch (v.getId()){
            case R.id.coin_parent:
                PayActivity.launch(this, "shop");
                break;

            case R.id.back_parent:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab positions 0 to 3 each log their own event; any other position logs nothing.
        switch (position) {
            case 0:
                SolitaireAnalytics.logRaw("solitaire_shop_background");
                break;
            case 1:
                SolitaireAnalytics.logRaw("solitaire_shop_back");
                break;
            case 2:
                SolitaireAnalytics.logRaw("solitaire_shop_face");
                break;
            case 3:
                SolitaireAnalytics.logRaw("solitaire_shop_tool");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endTimer in onPause, so the timer covers only the time the shop is in the
        // foreground.
        SolitaireAnalytics.beginTimer("shop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SolitaireAnalytics.endTimer("shop");
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the new focus state, so immersive mode is switched on again each time the window
        // regains focus, for example after a dialog closes.
        WindowUtils.setImmersive(this, hasFocus);
    }
}
