/*
 * Runs the wand store: a one-column list of four rewards (free daily wands, a rewarded ad, and two
 * coin purchases) that the user taps to earn or buy wands or coins. loadItems turns A/B config and
 * persisted counters into StoreItem objects, the adapter draws them and routes taps through
 * ItemClickDispatcher to purchaseItem, watchAd or claimDailyReward, and ad results come back
 * through onRewardResult. Rewards are confirmed in a RewardsDialog whose OK may also close the
 * store and fire the completion callback. Clicks are tallied in both a Bundle and a stats
 * recorder, which dismiss reports, while remaining ad counts and the sign-in flag persist through
 * SpHelper.
 */
package com.st.classiccard.solitaire.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.funcard.klondike.solitaire.R;
import com.integralads.avid.library.mopub.utils.NetworkUtils;
import com.snail.statics.event.StatsRecorder;
import com.snail.utilsdk.SpHelper;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.prefs.AdSpChecker;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.MagicABBean;
import com.st.classiccard.solitaire.ad.magic.MagicAdController;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class MagicStoreDialog extends BaseDialog implements MagicAdController.RewardListener {
    /**
     * Storage keys for the daily sign-in flag, the remaining wand-ad count and the remaining
     * coin-ad count; their values persist across store openings.
     */
    private final String signSpKey = "magin_sign_sp";
    private final String magicAdSpKey = "magin_ad_sp";
    private final String coinAdSpKey = "coin_ad_sp";

    private Activity activity;
    private RecyclerView recyclerView;
    private List<StoreItem> items;
    private MagicStoreAdapter adapter;
    CompleteCallback completeCallback;
    MagicAdController adManager;
    private String source;
    private StatsRecorder stats;
    /**
     * Per-key click tallies reported once on dismiss; the keys are built in incrementCount.
     */
    private Bundle clickCounts;
    private MagicABBean magicConfig;
    /**
     * False when opened from the "memu" source: the reward confirmation then gets no "later"
     * button, its OK only closes the confirmation, and a different success text is used.
     */
    boolean canShowLater = true;

    public MagicStoreDialog(Activity context, CompleteCallback listener, MagicAdController adController, String source) {
        super(context, R.style.TransparentDialog);

        activity = context;
        completeCallback = listener;

        adManager = adController;
        if (adManager != null) {
            // The store registers itself so ad results arrive at onRewardResult; dismiss
            // unregisters it.
            adManager.setListener(this);
        }

        this.source = source;

        if (TextUtils.equals("memu", source)) {
            canShowLater = false;
        }

        setContentView(R.layout.layout_dialog_magic_store);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());

        // initViews runs loadItems, which sets magicConfig; the next statement reads
        // magicConfig.configureId, so this order must stay.
        initViews();

        stats = SolitaireAnalytics.logItemShop(source, magicConfig.configureId);
        clickCounts = new Bundle();
    }

    @Override
    public void onRewardResult(boolean complete, StoreItem item) {
        handleAdResult(complete, item);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clears the listener and the manager reference; the null manager makes
        // AdLoadCallback.isReady return false.
        if (adManager != null) {
            adManager.setListener(null);
            adManager = null;
        }

        // Both click tallies are reported here, so they cover one opening of the store.
        stats.flush();
        SolitaireAnalytics.logItemShopView(clickCounts, magicConfig.configureId);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Redraws every row when focus returns, for example after the confirmation dialog or
            // the pay screen closes, so coin balances, remaining counts and list moves made
            // without notifying the adapter become visible.
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        findViewById(R.id.close_view).setOnClickListener(new StoreCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // One span, so the grid lays items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // Must run before the adapter is built; the adapter keeps this same list, so later edits
        // to items show after the next notify.
        loadItems();

        adapter = new MagicStoreAdapter(getContext(), items, new ItemClickDispatcher(this));
        recyclerView.setAdapter(adapter);
    }

    void purchaseItem(StoreItem item) {
        // Each tally goes to both the dismiss-time Bundle and the stats recorder.
        incrementCount(item.type == StoreItem.Type.Buy1 ? "buy1_click" : "buy2_click");
        stats.increment(item.type == StoreItem.Type.Buy1 ? "buy1_click" : "buy2_click");

        // 金币足够则直接购买魔法棒，否则打开充值页面
        long coins = PaidState.getInstance().getCoins();
        // Example: price 100 with 150 coins spends 100 and leaves 50; with 90 coins nothing is
        // spent and the pay screen opens instead.
        if (coins >= item.price) {
            incrementCount(item.type == StoreItem.Type.Buy1 ? "buy1_get" : "buy2_get");
            stats.increment(item.type == StoreItem.Type.Buy1 ? "buy1_get" : "buy2_get");
            PaidState.getInstance().spendCoins(item.price);
            int magics = item.magicCount;
            DataManager.getInstance().addWands(magics);
            int text = canShowLater ? R.string.magic_shop_purchase : R.string.magic_shop_received_coin;
            // Passing true lets OK close the store and fire the completion callback and, when
            // canShowLater, adds a "later" button.
            showConfirmDialog(magics, 0, text, true);

            // The event name carries the wand count, so a count of 3 logs solitaire_shop_magic3.
            SolitaireAnalytics.logRaw("solitaire_shop_magic" + magics);
        } else {
            // Rows are not refreshed here; onWindowFocusChanged redraws them once this window
            // regains focus.
            PayActivity.launch(activity, "magic");
        }
    }

    /**
     * withMagicIcon decides whether OK may close the store and call completeCallback and, when
     * canShowLater, whether a "later" button is added; coin rewards pass false, so their OK only
     * closes the confirmation.
     */
    private void showConfirmDialog(int magicCount, int goldCount, int descRes, boolean withMagicIcon) {
        RewardsDialog confirmDialog = new RewardsDialog(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmDialog.setMagicCount(magicCount);
        confirmDialog.setGoldCount(goldCount);
        confirmDialog.setDescRes(descRes);
        confirmDialog.setLeftButton(R.string.btn_ok, new ConfirmClickListener(this, confirmDialog, withMagicIcon));
        if (canShowLater && withMagicIcon) {
            confirmDialog.setRightButton(R.string.shop_later, new CancelClickListener(this, confirmDialog));
        }
        confirmDialog.show();
    }

    private void incrementCount(String key) {
        // Bundle.getInt yields 0 for a missing key, so the first call for a key stores 1.
        int count = clickCounts.getInt(key);
        count++;
        clickCounts.putInt(key, count);
    }

    final void claimDailyReward(StoreItem item) {
        // 每日登录的免费的奖励
        incrementCount("daliy_click");
        incrementCount("daliy_get");
        stats.increment("daliy_click");
        stats.increment("daliy_get");
        DataManager.getInstance().addWands(item.magicCount);
        int text = canShowLater ? R.string.magic_shop_received_magic : R.string.magic_shop_received_coin;
        showConfirmDialog(item.magicCount, 0, text, true);
        // 清除签到标记
        SpHelper.getInstance(MainApp.getAppContext()).putBoolean(signSpKey, false);

        // The item is disabled in place and a copy moved to the list end; the next loadItems also
        // places it last because the stored flag is now false.
        item.enabled = false;
        StoreItem newItem = item.copy();
        // StoreItem does not override equals, so remove finds this exact object.
        items.remove(item);
        // The adapter is not notified here; the move shows on the next redraw, which
        // onWindowFocusChanged triggers when this window regains focus.
        items.add(newItem);
    }

    final void watchAd(StoreItem item) {
        // The click counts as a wand-ad click while wand ads remain, otherwise as a coin-ad click.
        incrementCount(item.adRemaining > 0 ? "ad_magic_click" : "ad_coin_click");
        stats.increment(item.adRemaining > 0 ? "ad_magic_click" : "ad_coin_click");

        // A shown ad reports back through onRewardResult; otherwise a LoadingDialog with an
        // AdLoadCallback for this item is shown when the network is up, and only a toast when it
        // is not.
        if (adManager != null && adManager.showRewardAd(item)) {
            SolitaireAnalytics.logRaw("solitaire_magicuse_ad_success");
        } else {
            MainApp.getInstance();
            if (NetworkUtils.isNetworkAvailable(MainApp.getAppContext())) {
                new LoadingDialog(activity, new AdLoadCallback(this, item)).show();
            } else {
                SolitaireAnalytics.logRaw("solitaire_magicuse_ad_no_net");
                Toast.makeText(activity, R.string.netword_faild, Toast.LENGTH_LONG).show();
            }
        }

        SolitaireAnalytics.logMagicOk(source);
    }

    private void handleAdResult(boolean complete, StoreItem storeItem) {
        // An incomplete ad or a missing item grants nothing and changes no counter.
        if (complete && storeItem != null) {
            boolean isMagic = false;
            // isOld and isMagic both reflect adRemaining before the decrement, so the tally and
            // the reward type agree.
            boolean isOld = storeItem.adRemaining > 0;
            if (storeItem.adRemaining > 0) {
                storeItem.adRemaining--;
                isMagic = true;
                // Persisted at once so the lowered count survives reopening the store.
                SpHelper.getInstance(MainApp.getAppContext()).putInt(magicAdSpKey, storeItem.adRemaining);
            }

            incrementCount(isOld ? "ad_magic_get" : "ad_coin_get");
            stats.increment(isOld ? "ad_magic_get" : "ad_coin_get");
            if (isMagic) {
                DataManager.getInstance().addWands(storeItem.magicCount);

                int text = canShowLater ? R.string.magic_shop_received_magic : R.string.magic_shop_received_coin;
                showConfirmDialog(storeItem.magicCount, 0, text, true);
            } else {
                PaidState.getInstance().addCoins(storeItem.coinCount);
                showConfirmDialog(0, storeItem.coinCount, R.string.magic_shop_received_coin, false);
            }


            // Worked example with adRemaining 1 and coinAdRemaining 2: the first ad gives wands,
            // drops adRemaining to 0 and switches the icon to gold without touching the coin
            // count; the next two ads give coins and lower coinAdRemaining to 1 and then 0, when
            // the item is disabled and moved last.
            if (storeItem.adRemaining<= 0) {
                if (!isMagic) {
                    // Only coin rewards use up a coin ad; the wand ad that emptied adRemaining
                    // does not.
                    storeItem.coinAdRemaining--;
                }
                storeItem.iconRes = R.drawable.ico_store_gold_many;

                SpHelper.getInstance(MainApp.getAppContext()).putInt(coinAdSpKey, storeItem.coinAdRemaining);

                // A disabled copy goes to the list end, as loadItems places a disabled ad row, and
                // shows on the next redraw.
                if (storeItem.coinAdRemaining<= 0) {
                    storeItem.enabled = false;
                    StoreItem newItem = storeItem.copy();
                    items.remove(storeItem);
                    items.add(newItem);
                }

            }
        }
    }

    private void loadItems() {
        // Falls back to the built-in defaults when no A/B config is available.
        magicConfig = AbTestManager.getInstance().getConfig(15, MagicABBean.class);
        if (magicConfig == null) {
            magicConfig = MagicABBean.createDefault();
        }

        items = new ArrayList<>(4);
        items.add(new StoreItem(StoreItem.Type.Buy1, R.drawable.ico_store_magic_stick, magicConfig.oneMagicNum, 0, R.drawable.ico_store_gold, magicConfig.oneMagicPrice + "", magicConfig.oneMagicPrice, 0, 0, true));
        items.add(new StoreItem(StoreItem.Type.Buy2, R.drawable.ico_store_magic_stick_3, magicConfig.twoMagicNum, 0, R.drawable.ico_store_gold, magicConfig.twoMagicPrice + "", magicConfig.twoMagicPrice, 0, 0, true));

        // 首次使用时初始化签到标记和广告次数
        if (!AdSpChecker.hasKey(signSpKey)) {
            // The free reward starts available and both ad counters start from their configured
            // totals.
            SpHelper.getInstance(MainApp.getAppContext()).putBoolean(signSpKey, true);
            SpHelper.getInstance(MainApp.getAppContext()).putInt(magicAdSpKey, magicConfig.magicAd);
            SpHelper.getInstance(MainApp.getAppContext()).putInt(coinAdSpKey, magicConfig.coinTime);
        }

        int cur = SpHelper.getInstance(MainApp.getAppContext()).getInt(magicAdSpKey, magicConfig.magicAd);
        int coinAd = SpHelper.getInstance(MainApp.getAppContext()).getInt(coinAdSpKey, magicConfig.coinTime);
        boolean enable;
        int img = R.drawable.ico_store_magic_stick;
        // Once wand ads are used up the row switches to coins and stays enabled only while coin
        // ads remain.
        if (cur <= 0) {
            enable = coinAd > 0;
            img = R.drawable.ico_store_gold_many;
        } else {
            enable = true;
        }

        String s = activity.getString(R.string.challenge_rewards_dialog_num_format);

        // Enabled rows go to the front and disabled ones to the end. The free row is added after,
        // so with both enabled the order is Free, WatchAd, Buy1, Buy2, and with both disabled it
        // is Buy1, Buy2, WatchAd, Free.
        items.add(enable ? 0 : items.size(), new StoreItem(StoreItem.Type.WatchAd, img, 1, magicConfig.coinNum, R.drawable.ico_watch_ad, String.format(s, 1), 0, cur, coinAd, enable));

        enable = SpHelper.getInstance(MainApp.getAppContext()).getBoolean(signSpKey, true);
        // The free row has a secondary icon of 0, so the adapter hides its second image.
        items.add(enable ? 0 : items.size(), new StoreItem(StoreItem.Type.Free, R.drawable.ico_store_magic_stick, magicConfig.magicFree, 0, 0, getContext().getResources().getString(R.string.get), 0, 0, 0, enable));
    }

    public interface CompleteCallback {
        void onComplete();
    }

    /**
     * Mutable row model shared by the list, the adapter and the click handlers; handlers change
     * its counters and flags in place.
     */
    public static class StoreItem {
        public int type;
        public int iconRes;
        public int magicCount;
        public int coinCount;
        public int secondaryIconRes;
        public String text;
        public int price;
        /**
         * Wand ads still available; at 0 the ad row gives coins and counts down coinAdRemaining
         * instead.
         */
        public int adRemaining;
        public int coinAdRemaining;
        public boolean enabled;

        /**
         * Returns a field-by-field copy without calling Object.clone, so the class needs no
         * Cloneable.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public StoreItem(int type, int iconRes, int magicCount, int coinCount, int secondaryRes, String text, int price, int adRemaining, int coinAdRemaining, boolean enabled) {
            this.type = type;
            this.iconRes = iconRes;
            this.magicCount = magicCount;
            this.coinCount = coinCount;
            this.secondaryIconRes = secondaryRes;
            this.text = text;
            this.price = price;
            this.adRemaining = adRemaining;
            this.coinAdRemaining = coinAdRemaining;
            this.enabled = enabled;
        }

        public StoreItem copy() {
            return new StoreItem(type, iconRes, magicCount, coinCount, secondaryIconRes, text, price, adRemaining, coinAdRemaining, enabled);
        }

        static class Type {
            static final int Free = 0;

            static final int WatchAd = 1;

            static final int Buy1 = 2;

            static final int Buy2 = 3;
        }
    }

    /**
     * Binds StoreItem rows; it holds the dialog's own list, so edits to it show after
     * notifyDataSetChanged.
     */
    public static class MagicStoreAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<StoreItem> items;
        ItemListener itemListener;

        private String challengeFormat;
        private String magicNumFormat;
        private String coinFormat;

        private int animMargin;

        public MagicStoreAdapter(Context context, List items, ItemListener itemListener) {
            this.context = context;
            this.items = items;
            this.itemListener = itemListener;

            challengeFormat = context.getString(R.string.challenge_rewards_dialog_num_format);
            magicNumFormat = context.getString(R.string.magic_store_dialog_num_format);
            coinFormat = context.getString(R.string.magic_store_dialog_coin_format);

            // Distance the first-row arrow slides left and back.
            animMargin = (int) context.getResources().getDimension(R.dimen.store_magic_anim_margin);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.magic_store_item_layout, parent, false);

            FontUtils.applyFontToTree((ViewGroup) view);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            StoreItem item = items.get(position);
            viewHolder.magicImage.setImageResource(item.iconRes);
            // A resource id of 0 hides the second image, as for the free row.
            if (item.secondaryIconRes > 0) {
                viewHolder.drawableImage.setImageResource(item.secondaryIconRes);
                viewHolder.drawableImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.drawableImage.setVisibility(View.GONE);
            }
            viewHolder.magicNumText.setText(String.format(challengeFormat, item.magicCount));
            // The size is reset on every bind because a recycled row may still carry the small
            // size set for the coin case below.
            viewHolder.magicNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.store_magic_num_big_size));
            viewHolder.contentText.setText(item.text);
            // Only the first row gets the arrow, repeating forever: 800 ms from 0 to -animMargin
            // and back to 0.
            if (position == 0) {
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.arrowImage, "translationX", 0, -animMargin, 0);
                animator.setDuration(800);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            } else {
                viewHolder.arrowImage.setVisibility(View.GONE);
            }

            if (item.type == StoreItem.Type.Free) {
                viewHolder.tipsText.setText(context.getResources().getString(R.string.daily_reward));
            } else if (item.type == StoreItem.Type.WatchAd) {
                boolean isMagic = item.adRemaining > 0;
                // Shows the wand-ad count while any remain, otherwise the coin-ad count, with the
                // coin amount in smaller type.
                viewHolder.tipsText.setText(String.format(magicNumFormat, isMagic ? item.adRemaining : item.coinAdRemaining));
                if (!isMagic) {
                    viewHolder.magicNumText.setText(String.format(challengeFormat, item.coinCount));
                    viewHolder.magicNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.store_magic_num_small_size));
                }
            } else {
                // Purchase rows show the coin balance read at bind time, which
                // onWindowFocusChanged refreshes.
                viewHolder.tipsText.setText(String.format(coinFormat, PaidState.getInstance().getCoins()));
            }

            if (item.enabled) {
                viewHolder.contentParent.setBackgroundResource(R.drawable.button_yellow_selector);
            } else {
                viewHolder.contentParent.setBackgroundResource(R.drawable.btn_invalid_projection);
            }

            // Disabled rows get no new listener and are made non-clickable, so a listener kept
            // from an earlier binding of a recycled row is not reached by taps.
            if (itemListener != null && item.enabled) {
                viewHolder.itemView.setOnClickListener(new StoreItemClickListener(this, item));
            } else {
                viewHolder.itemView.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface ItemListener {
            void onItemClick(StoreItem item);
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            View contentParent;
            ImageView magicImage;
            TextView magicNumText;
            ImageView drawableImage;
            TextView contentText;
            TextView tipsText;
            ImageView arrowImage;

            public ItemViewHolder(View itemView) {
                super(itemView);
                contentParent = itemView.findViewById(R.id.content_parent);
                magicImage = (ImageView) itemView.findViewById(R.id.magic_img);
                magicNumText = (TextView) itemView.findViewById(R.id.magic_num_tv);
                drawableImage = (ImageView) itemView.findViewById(R.id.drawable_img);
                contentText = (TextView) itemView.findViewById(R.id.content_tv);
                tipsText = (TextView) itemView.findViewById(R.id.tips_tv);
                arrowImage = (ImageView) itemView.findViewById(R.id.arrow_img);
            }
        }
    }
}
