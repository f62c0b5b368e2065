/*
 * Shows the coin pack dialog and starts a purchase through PayHelper for the pack the user taps.
 * On success it credits the pack's coins, and for the three larger packs it also marks the user as
 * paid. Every outcome appears in a RewardsDialog whose dismissal finishes the activity. When
 * launched with a product id, the dialog stays hidden and that pack's button is clicked
 * automatically. Clicks and payments are recorded in a stats recorder and in a bundle that is
 * logged in onDestroy.
 */
package com.st.classiccard.solitaire.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.snail.statics.recorder.StatsRecorder;
import com.snail.utilsdk.LogUtils;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.dialog.RewardsDialog;
import com.st.classiccard.solitaire.util.WindowUtils;

/**
 * 套餐弹窗
 */
public class PayActivity extends Activity implements View.OnClickListener, PayHelper.PurchaseListener {

    /**
     * Opened in onCreate for this visit's source and committed in onDestroy.
     */
    private StatsRecorder statsTracker;
    /**
     * Holds the last value recorded for each event id; a later trackEvent with the same id
     * overwrites the earlier value.
     */
    private Bundle payBundle;

    /**
     * Hidden whenever a result dialog shows or a product is bought automatically, so only the
     * dialog remains visible.
     */
    private LinearLayout rootView;

    private PayHelper payHelper;
    /**
     * Intent extra set by launchWithProduct and passed to SolitaireAnalytics.logCoinsEvent.
     */
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);
        rootView = findViewById(R.id.root_view);
        FontUtils.applyFontToTree(rootView);

        findViewById(R.id.pay_close).setOnClickListener(this);

        findViewById(R.id.pay_1).setOnClickListener(this);
        findViewById(R.id.pay_2).setOnClickListener(this);
        findViewById(R.id.pay_3).setOnClickListener(this);
        // pay_5 and pay_10 map to the fourth and fifth products, not to index 5 or 10.
        findViewById(R.id.pay_5).setOnClickListener(this);
        findViewById(R.id.pay_10).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_price_4)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // This activity is both the context that hosts the purchase flow and the listener for its
        // outcome.
        payHelper = new PayHelper(this, this);
        source = getIntent().getStringExtra("source");

        WindowUtils.setImmersive(this, true);
        // statsTracker and payBundle must exist before autoClickProduct runs, because the
        // simulated click calls trackEvent, which writes to both.
        statsTracker = SolitaireAnalytics.logCoinsEvent(source);
        payBundle = new Bundle();
        autoClickProduct();
    }

    private void autoClickProduct() {
        // A missing or empty product_id matches none of the ids and leaves the dialog visible for
        // a manual choice. For example, coin499 equals commodityds2[3], so the root is hidden and
        // pay_5 is clicked.
        String product_id = getIntent().getStringExtra("product_id");
        if (TextUtils.equals(product_id, PayHelper.commodityds2[0])) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_1).performClick();

        } else if (TextUtils.equals(product_id, PayHelper.commodityds2[1])) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_2).performClick();

        } else if (TextUtils.equals(product_id, PayHelper.commodityds2[2])) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_3).performClick();

        } else if (TextUtils.equals(product_id, PayHelper.commodityds2[3])) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_5).performClick();

        } else if (TextUtils.equals(product_id, PayHelper.commodityds2[4])) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_10).performClick();
        }

    }

    @Override
    public void onClick(View v) {
        // Each pack button starts a fresh inapp purchase of its product and logs a payclick event
        // with the pack's label. The close button finishes the activity without a result dialog.
        switch (v.getId()) {
            case R.id.pay_close:
                finish();
                break;

            case R.id.pay_1:
                payHelper.purchase(PayHelper.commodityds2[0], "inapp", false);
                trackEvent("payclick", "coin_99");
                break;

            case R.id.pay_2:
                payHelper.purchase(PayHelper.commodityds2[1], "inapp", false);
                trackEvent("payclick", "coin_199");
                break;

            case R.id.pay_3:
                payHelper.purchase(PayHelper.commodityds2[2], "inapp", false);
                trackEvent("payclick", "coin_299");
                break;

            case R.id.pay_5:
                payHelper.purchase(PayHelper.commodityds2[3], "inapp", false);
                trackEvent("payclick", "coin_499");
                break;

            case R.id.pay_10:
                payHelper.purchase(PayHelper.commodityds2[4], "inapp", false);
                trackEvent("payclick", "coin_999");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result; PayHelper acts only on the request code it used to launch the
        // purchase flow.
        payHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public static void launch(Activity activity, String source) {
        // An empty product id is not put into the intent, so the dialog opens without an automatic
        // purchase.
        launchWithProduct(activity, source, "");
    }

    public static void launchWithProduct(Activity activity, String source, String product_id) {
        Intent intent = new Intent(activity, PayActivity.class);
        if (!TextUtils.isEmpty(product_id)) {
            intent.putExtra("product_id", product_id);
        }
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing helper first, so no purchase callback reaches this activity
        // afterwards; then it flushes the stats and the bundle.
        payHelper.release();
        statsTracker.commit();
        SolitaireAnalytics.logCoins(payBundle);
        super.onDestroy();
    }

    @Override
    public void onSuccess(int tag, String productId) {
        // Stays 0 for an unknown product id; the dialog then still reports success, with zero
        // coins.
        int addCoins = 0;
        if (LogUtils.isDebug()) {
            LogUtils.log("onPaySuccess" + productId);
        }
        // Product index i credits valuds[i] coins, e.g. coin199 at index 1 adds 2200. Indexes 2 to
        // 4 also mark the user as paid, matching PaidState's product list.
        if (TextUtils.equals(PayHelper.commodityds2[0], productId)) {
            addCoins = PayHelper.valuds[0];
            PaidState.getInstance().addCoins(PayHelper.valuds[0]);
            trackEvent("paid", "coin_99");
        } else if (TextUtils.equals(PayHelper.commodityds2[1], productId)) {
            addCoins = PayHelper.valuds[1];
            PaidState.getInstance().addCoins(PayHelper.valuds[1]);
            trackEvent("paid", "coin_199");
        } else if (TextUtils.equals(PayHelper.commodityds2[2], productId)) {
            addCoins = PayHelper.valuds[2];
            PaidState.getInstance().addCoins(PayHelper.valuds[2]);
            // markPaid acts only the first time, so a repeat buyer of a large pack still gets
            // coins but no new flag or marker.
            PaidState.getInstance().markPaid(productId);
            trackEvent("paid", "coin_299");
        } else if (TextUtils.equals(PayHelper.commodityds2[3], productId)) {
            addCoins = PayHelper.valuds[3];
            PaidState.getInstance().addCoins(PayHelper.valuds[3]);
            PaidState.getInstance().markPaid(productId);
            trackEvent("paid", "coin_499");

        } else if (TextUtils.equals(PayHelper.commodityds2[4], productId)) {
            addCoins = PayHelper.valuds[4];
            PaidState.getInstance().addCoins(PayHelper.valuds[4]);
            PaidState.getInstance().markPaid(productId);
            trackEvent("paid", "coin_999");
        }
        showResultDialog(addCoins, R.string.pay_success);
    }

    /**
     * Sends the event to the live tracker and keeps a copy in payBundle for the summary logged in
     * onDestroy.
     */
    private void trackEvent(String eventId, String value) {
        statsTracker.record(eventId, value);
        payBundle.putString(eventId, value);
    }

    @Override
    public void onFailure(int tag, String productId) {
        if (LogUtils.isDebug()) {
            LogUtils.log("onPayFail" + productId);
        }
        // Failures from setup, query or purchase all show the failure text with zero coins; the
        // stage tag is not used here.
        showResultDialog(0, R.string.pay_faid);
    }

    private void showResultDialog(int coinCount, int msg) {
        // Hides the pack list so the result dialog appears alone; dismissing the dialog in any way
        // finishes the activity through ActivityFinishListener.
        rootView.setVisibility(View.INVISIBLE);

        RewardsDialog dialog = new RewardsDialog(this);
        // Coin packs grant no magic, so that count is always 0 here.
        dialog.setMagicCount(0);
        dialog.setGoldCount(coinCount);
        dialog.setDescRes(msg);
        dialog.setLeftButton(R.string.btn_ok, new DismissClickListener(this, dialog));
        dialog.setOnDismissListener(new ActivityFinishListener(this));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endTimer in onPause to time how long the pay screen stays in the foreground.
        SolitaireAnalytics.beginTimer("pay");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SolitaireAnalytics.endTimer("pay");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies immersive mode each time the window regains focus, and passes false while
        // focus is elsewhere.
        WindowUtils.setImmersive(this, hasFocus);
    }
}
