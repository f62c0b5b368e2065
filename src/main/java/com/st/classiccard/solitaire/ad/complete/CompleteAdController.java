/*
 * Relays ad events from three ad slots to one AdStateListener and starts a rewarded ad through
 * MagicAdController. register and unregister add and remove this object on slots 1005, 1010 and
 * 1011, so they belong together as a pair. showReward clears the destroyed flag before asking for
 * a reward ad, and onAdDestroy sets the flag and reports it.
 */
package com.st.classiccard.solitaire.ad.complete;

import com.snail.utilsdk.LogUtils;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.listener.AdListener;
import com.st.ad.adSdk.model.AdContent;
import com.st.adsdk.ad.AdWrapper;
import com.st.classiccard.solitaire.ad.magic.MagicAdController;

public class CompleteAdController extends AdListener {

    private MagicAdController magicAdController;

    private AdStateListener listener;

    private boolean destroyed;

    public CompleteAdController(MagicAdController magicAdController) {
        this.magicAdController = magicAdController;
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    public void register() {
        AdManager.getInstance().addListener(1005, this);
        AdManager.getInstance().addListener(1010, this);
        AdManager.getInstance().addListener(1011, this);
    }

    public void unregister() {
        AdManager.getInstance().removeListener(1005, this);
        AdManager.getInstance().removeListener(1010, this);
        AdManager.getInstance().removeListener(1011, this);
    }

    /**
     * Returns whatever MagicAdController.tryShowRewardAd returns, so false means no reward ad was
     * shown.
     */
    public boolean showReward() {
        destroyed = false;
        return magicAdController.tryShowRewardAd();
    }

    @Override
    public void onAdDestroy(AdWrapper ad) {
        destroyed = true;
        if(LogUtils.isEnabled()) {
            LogUtils.log("CompleteAdController", "onAdDestroy==" + destroyed);
        }
        // The listener is optional; with none set, events are only logged or dropped.
        if (listener != null) {
            listener.onStateChanged(destroyed);
        }
    }

    @Override
    public void onAdFinished(AdContent adContent) {
        // The video played to its end, so its reward is granted.
        if (listener != null) {
            listener.onVideoResult(true);
        }
    }

    public interface AdStateListener {
        void onStateChanged(boolean destroy);

        void onVideoResult(boolean rewardGranted);
    }
}
