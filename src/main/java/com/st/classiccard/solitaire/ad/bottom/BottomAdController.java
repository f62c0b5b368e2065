/*
 * Shows one native bottom ad in a container with a close button and reloads it on a timer on the
 * main thread. start reads the AB config, then posts loadAd after the configured delay. loadAd
 * prepares slot 1001 with LoadCallback and loads it, and onAdLoaded swaps each new ad into the
 * container and, for freshly loaded ads, arms message 1 to request another after refreshInterval.
 * pause and resume stop and restart that countdown and the pending show animation (message 2),
 * keeping the unspent time in remainingTime. hideAd, from the close button or stop, tears
 * everything down and leaves the controller inert for good.
 */
package com.st.classiccard.solitaire.ad.bottom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.snail.utilsdk.LogUtils;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.listener.AdListener;
import com.st.ad.adSdk.model.AdContent;
import com.st.ad.adSdk.request.AdRequest;
import com.st.ad.adSdk.view.CombinationAdLayout;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;
import com.st.classiccard.solitaire.data.DataManager;

public class BottomAdController extends AdListener implements Handler.Callback {

    private static final String TAG = "BottomAdController";

    /**
     * Floor for the refresh interval; loadConfig never lets refreshInterval fall below one minute.
     */
    private static final long MIN_REFRESH_TIME = 60 * 1000;

    private final Animation slideAnimation;

    private final ViewGroup adContainer;

    private final ImageView closeButton;

    /**
     * Read by BannerStyle and BannerRefreshStyle through LoadCallback when they configure the
     * request.
     */
    int adId;

    int adOrder;

    private int paddingX;

    private int paddingY;

    /**
     * Delay between timed reloads in milliseconds, never below MIN_REFRESH_TIME.
     */
    private long refreshInterval;

    private long loadDelay;

    private final Handler handler;

    /**
     * Delay before message 2 shows the ad with its slide animation; scheduleShow clamps negative
     * values to zero.
     */
    private long animationDelay;

    /**
     * Time left on a paused refresh countdown. A value of 0 means there was no pause since the
     * last fresh load, so the full refreshInterval counts from timerStart.
     */
    private long remainingTime;

    /**
     * Wall-clock millisecond at which the current countdown leg began.
     */
    private long timerStart;

    /**
     * Set while the refresh countdown is stopped; resume re-arms message 1 from remainingTime and
     * clears this flag.
     */
    private boolean timerPaused;

    /**
     * Set when pause removed a pending show message, so resume can schedule it again.
     */
    private boolean animationPending;

    /**
     * Set only by hideAd and never cleared. After that, scheduleShow, hide, onAdLoaded and
     * requestAd all return at once.
     */
    private boolean destroyed;

    private AdContent currentAd;

    public BottomAdController(ViewGroup adContainer, ImageView closeButton) {
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        // Uses the main looper with this object as callback, so both timer messages run in
        // handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        slideAnimation = AnimationUtils.loadAnimation(adContainer.getContext(), R.anim.ad_translate);
    }

    final void hideAd() {
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        // Clears both message kinds and any LoadAdRunnable still waiting from start.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    public long getInitialDelay() {
        ClientABInfoBean abInfoBean = AbTestManager.getInstance().getConfig(1, ClientABInfoBean.class);
        // With no AB config yet this waits 5000 ms; once a config is present there is no wait.
        return abInfoBean == null ? 5000 : 0;
    }

    public void pause() {
        // With no ad showing, the timer is marked paused even though no message was pending, so
        // resume treats it as stopped.
        if(currentAd == null) {
            timerPaused = true;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            timerPaused = true;
            long elapsed = System.currentTimeMillis() - timerStart;

            // On the first pause after a fresh load remainingTime is 0. With refreshInterval 60000
            // and 20000 ms elapsed it becomes 40000; after a resume and another 15000 ms it
            // becomes 25000.
            remainingTime = remainingTime == 0 ? refreshInterval - elapsed : remainingTime - elapsed;

            if (LogUtils.isEnabled()) {
                LogUtils.log(TAG, "移除定时消息--mNextTime==" + remainingTime);
            }

        }

        // A pending show animation is dropped here and remembered in animationPending.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            animationPending = true;
        }
    }

    public void resume() {
        if (timerPaused) {
            if (LogUtils.isEnabled()) {
                LogUtils.log(TAG, "开启定时消息==nextTime==" + remainingTime);
            }
            Message message = handler.obtainMessage(1);
            // With no ad yet the next load arms the interval itself.
            if (currentAd != null) {
                handler.sendMessageDelayed(message, remainingTime);
            }
            timerPaused = false;
            // Starts the new leg that the next pause measures elapsed time from.
            timerStart = System.currentTimeMillis();
        }
        if (animationPending) {
            animationPending = false;
            // Schedules the show again with the full animationDelay, not just the part that was
            // left.
            scheduleShow();
        }
    }

    public void start() {
        // When the config disables the ad, the slot is released and the views are hidden instead
        // of loading.
        if (loadConfig()) {
            handler.postDelayed(new LoadAdRunnable(this), loadDelay);
        } else {
            if (LogUtils.isEnabled()) {
                LogUtils.log(TAG, "没有下发ab");
            }
            stopAd();
        }

    }

    public void scheduleShow() {
        if (destroyed) {
            return;
        }
        // Math.max keeps a negative configured delay from being passed on.
        handler.sendEmptyMessageDelayed(2, Math.max(0, animationDelay));
    }

    private void showWithAnimation() {
        if (currentAd == null) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        if (slideAnimation != null) {
            adContainer.startAnimation(slideAnimation);
            closeButton.startAnimation(slideAnimation);
        }
    }

    public void hide() {
        if (destroyed) {
            return;
        }
        adContainer.setVisibility(View.GONE);
        if (currentAd != null) {
            closeButton.setVisibility(View.GONE);
        }
        // Cancels a pending show, so a later message 2 cannot make the hidden ad visible again.
        handler.removeMessages(2);
    }

    private boolean loadConfig() {
        ClientABInfoBean abInfoBean = AbTestManager.getInstance().getConfig(1, ClientABInfoBean.class);
        if (abInfoBean == null) {
            abInfoBean = ClientABInfoBean.createDefault(1);
        }
        adId = abInfoBean.adId;
        paddingX = abInfoBean.paddingX;
        paddingY = abInfoBean.paddingY;
        adOrder = abInfoBean.adOrder;
        // For example, refreshSeconds 30 gives 60000 ms because of the floor, and 90 gives 90000
        // ms. The long multiply avoids int overflow.
        refreshInterval = Math.max(MIN_REFRESH_TIME, abInfoBean.refreshSeconds * 1000L);
        loadDelay = abInfoBean.loadDelaySeconds * 1000L;
        animationDelay = abInfoBean.animationDelaySeconds * 1000L;
        // The values are copied even when the config is disabled; start then stops the ad.
        return abInfoBean.isEnabled();
    }

    final void loadAd() {
        // LoadCallback registers this controller as a listener and supplies the banner request
        // configurators.
        AdManager.getInstance().prepare(1001, adId, new LoadCallback(this));
        AdManager.getInstance().load(1001);
    }

    private void stopAd() {
        hideAd();
        // hideAd runs first, so the views and the current ad are cleared before slot 1001 is
        // released.
        AdManager.getInstance().release(1001);
    }

    public void stop() {
        stopAd();
    }

    @Override
    public void onAdLoaded(int slot, AdContent adContent, boolean fromCache, AdRequest request) {
        if (destroyed) {
            return;
        }
        // Visibility is saved before the swap and restored at the end, so an ad refreshed while
        // hidden stays hidden.
        int visibility = adContainer.getVisibility();
        adContainer.removeAllViews();
        if (currentAd != null) {
            currentAd.destroy();
        }
        Context context = adContainer.getContext();
        CombinationAdLayout adLayout;
        // Facebook ads shown to users whom attribution marks as bought get their own background,
        // close icon and layout; every other ad uses the default set.
        if (adContent.isFacebookAd() && DataManager.getInstance().getAttribution().isBuyUser()) {// fb 广告
            adContainer.setBackgroundResource(R.color.bottom_fb_ad_bg);
            closeButton.setImageResource(R.drawable.ad_fb_buttom_close_icon);
            adLayout = (CombinationAdLayout) LayoutInflater.from(context).inflate(R.layout.bottom_fb_ad_layout, adContainer, false);
        } else {
            adContainer.setBackgroundResource(R.color.bottom_ad_bg);
            closeButton.setImageResource(R.drawable.ad_buttom_close_icon);
            adLayout = (CombinationAdLayout) LayoutInflater.from(context).inflate(R.layout.bottom_ad_layout, adContainer, false);
        }

        if (slideAnimation != null) {
            adContainer.startAnimation(slideAnimation);
            closeButton.startAnimation(slideAnimation);
        }
        // Binds the ad into the container with the configured horizontal and vertical padding.
        adLayout.bind(adContent, 0, adContainer, paddingX, paddingY);
        currentAd = adContent;

        if (!adContent.isFromCache()) {// 如果广告是从缓冲池取出的，就不在此设置定时器
            // While paused, remainingTime holds the full interval so that resume arms it.
            // Otherwise 0 marks a fresh countdown and message 1 is sent now.
            remainingTime = timerPaused ? refreshInterval : 0;
            timerStart = System.currentTimeMillis();
            if (!timerPaused) {
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, refreshInterval);
            }
        }

        adContainer.setVisibility(visibility);
        closeButton.setVisibility(visibility);
    }

    @Override
    public void onAdClosed(AdRequest request, AdContent adContent) {
        if (!adContent.isFromCache()) {
            adContainer.removeAllViews();
            closeButton.setVisibility(View.GONE);
            adContent.destroy();
            currentAd = null;
            // After a non-cached ad is closed, the slot loads again at once instead of waiting for
            // the timer.
            requestAd();
        }
    }

    private void requestAd() {
        if (destroyed) {
            return;
        }

        AdManager.getInstance().load(1001);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (LogUtils.isEnabled()) {
                    LogUtils.log(TAG, "定时请求native广告");
                }
                // Message 1 means the refresh countdown ran out, so the next ad is requested.
                requestAd();
                break;
            case 2:
                if (LogUtils.isEnabled()) {
                    LogUtils.log(TAG, "广告动画");
                }
                showWithAnimation();
                break;
        }
        // Returning false lets Handler.handleMessage run as well, which does nothing for this
        // plain Handler.
        return false;
    }

}
