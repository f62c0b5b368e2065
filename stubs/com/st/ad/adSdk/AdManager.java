// Stand-in for the maker's ad SDK, both of the dialects the code speaks (registerAd/loadAd/
// getCachedAd/clearAd/showWithDialog and prepare/load/getAd/release/showAd). There is no ad
// network: a slot gets an ad only when a test's own call supplyAd(slot, fullScreen) has given one.
// A load takes a supplied ad if there is one (or waits for the next one supplied), caches it and
// tells the slot's listeners onAdLoaded, later on the main looper as a network answer would come;
// otherwise there is no ad. Showing an ad runs the slot's
// show settings (AdLoadCallback.configureShow) and reports, in this order, to the slot's
// listeners: onAdShown, onRewarded (when the slot's AdConfig asks for reward videos),
// onAdFinished, onAdClosed, AdShowResultListener.handleResult(true), onAdDestroy.
// Listeners are those given to addListener, AdEventManager.register and the load builders. Used
// from the main thread only, like the code that calls it. There is one AdManager per application
// object, so all of this lasts as long as the app (and each Robolectric test starts afresh).
package com.st.ad.adSdk;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.st.ad.adSdk.callback.AdLoadCallback;
import com.st.ad.adSdk.callback.AdSetupCallback;
import com.st.ad.adSdk.callback.AdShowResultListener;
import com.st.ad.adSdk.config.AdConfig;
import com.st.ad.adSdk.content.AdContent;
import com.st.ad.adSdk.listener.AdListener;
import com.st.ad.adSdk.listener.AdListenerAdapter;
import com.st.ad.adSdk.listener.BaseAdListener;
import com.st.ad.adSdk.request.AdRequest;
import com.st.ad.adSdk.view.AdDialog;
import com.st.adsdk.ad.AdWrapper;
import com.st.adsdk.reward.RewardInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdManager {

    private static final String TAG = "AdSdk";

    private static AdManager instance;

    private final Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The state of one slot. */
    private static class Slot {
        final Set<BaseAdListener> listeners = new LinkedHashSet<>();
        AdLoadCallback loadCallback;
        AdSetupCallback setupCallback;
        AdConfig config;
        AdRequest request;
        AdContent cached;
        boolean waiting;
        boolean answering;
    }

    private final Map<Integer, Slot> slots = new HashMap<>();

    /** Ads supplied by tests and not yet loaded, per slot: whether each is full screen. */
    private final Map<Integer, ArrayDeque<Boolean>> supplied = new HashMap<>();

    private AdManager(Application application) {
        this.application = application;
    }

    public static AdManager getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new AdManager(application);
        }
        return instance;
    }

    private Slot slot(int slot) {
        Slot state = slots.get(slot);
        if (state == null) {
            state = new Slot();
            slots.put(slot, state);
        }
        return state;
    }

    /**
     * For tests: one ad for the slot, as an ad network would serve it. The slot's next load (or
     * a load already waiting) takes it.
     */
    public void supplyAd(int slot, boolean fullScreen) {
        ArrayDeque<Boolean> ads = supplied.get(slot);
        if (ads == null) {
            ads = new ArrayDeque<>();
            supplied.put(slot, ads);
        }
        ads.add(fullScreen);
        Slot state = slots.get(slot);
        if (state != null && state.waiting) {
            answer(slot, state);
        }
    }

    /** A load asks for an ad: the answer comes on the main looper if an ad was supplied. */
    private void deliver(int slot, Slot state) {
        if (state.cached == null) {
            state.waiting = true;
            answer(slot, state);
        }
    }

    private void answer(final int slot, final Slot state) {
        ArrayDeque<Boolean> ads = supplied.get(slot);
        if (!state.answering && ads != null && !ads.isEmpty()) {
            state.answering = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    state.answering = false;
                    loaded(slot, state);
                }
            });
        }
    }

    private void loaded(int slot, Slot state) {
        ArrayDeque<Boolean> ads = supplied.get(slot);
        if (slots.get(slot) != state || !state.waiting || state.cached != null || ads == null || ads.isEmpty()) {
            return;
        }
        state.waiting = false;
        AdContent ad = new AdContent(slot, ads.poll());
        state.cached = ad;
        Log.i(TAG, "ad loaded for slot " + slot);
        for (BaseAdListener listener : new ArrayList<>(state.listeners)) {
            if (listener instanceof AdListenerAdapter) {
                ((AdListenerAdapter) listener).onAdLoaded(ad);
            } else if (listener instanceof AdListener) {
                ((AdListener) listener).onAdLoaded(slot, ad, ad.isFromCache(), state.request);
            }
        }
    }

    public void registerAd(int slot, int adId, AdLoadCallback callback) {
        slot(slot).loadCallback = callback;
    }

    public void loadAd(int slot) {
        Slot state = slot(slot);
        if (state.loadCallback != null) {
            AdLoadBuilder builder = new AdLoadBuilder();
            state.loadCallback.configureRequest(builder);
            apply(state, builder);
        }
        deliver(slot, state);
    }

    private void apply(Slot state, AdLoadBuilder builder) {
        state.listeners.addAll(builder.listeners);
        if (builder.configCallback != null) {
            if (state.config == null) {
                state.config = new AdConfig();
            }
            builder.configCallback.configure(state.config);
        }
    }

    public AdContent getCachedAd(int slot) {
        Slot state = slots.get(slot);
        return state == null ? null : state.cached;
    }

    /** Drops the slot's cached ad and its waiting load. */
    public void clearAd(int slot) {
        Slot state = slots.get(slot);
        if (state != null) {
            state.waiting = false;
            if (state.cached != null) {
                state.cached.destroy();
            }
        }
    }

    public void addListener(int slot, BaseAdListener listener) {
        slot(slot).listeners.add(listener);
    }

    public void removeListener(int slot, BaseAdListener listener) {
        Slot state = slots.get(slot);
        if (state != null) {
            state.listeners.remove(listener);
        }
    }

    public void prepare(int slot, int adId, AdSetupCallback callback) {
        slot(slot).setupCallback = callback;
    }

    /** The first load after prepare runs the callback's onCreate, later ones its onUpdate. */
    public void load(int slot) {
        Slot state = slot(slot);
        if (state.setupCallback != null) {
            AdSetup setup = new AdSetup();
            if (state.request == null) {
                state.request = new AdRequest();
                state.setupCallback.onCreate(setup);
            } else {
                state.setupCallback.onUpdate(setup);
            }
            state.listeners.addAll(setup.listeners);
            if (setup.configurator != null) {
                setup.configurator.configure(state.request);
            }
        }
        deliver(slot, state);
    }

    public com.st.ad.adSdk.model.AdContent getAd(int slot) {
        return getCachedAd(slot);
    }

    /** Drops everything of the slot: its ad, callbacks, request and listeners. */
    public void release(int slot) {
        clearAd(slot);
        slots.remove(slot);
    }

    /** Shows the ad in the dialog; the dialog shows while the ad shows. */
    public static boolean showAd(com.st.ad.adSdk.model.AdContent ad, AdDialog dialog, int slot) {
        if (!(ad instanceof AdContent) || !((AdContent) ad).isAvailable()) {
            return false;
        }
        dialog.showAd((AdContent) ad, slot);
        dialog.show();
        return ad.show();
    }

    public static boolean showWithDialog(AdContent ad, AdDialog dialog, int slot) {
        return showAd(ad, dialog, slot);
    }

    private List<BaseAdListener> listenersOf(com.st.ad.adSdk.model.AdContent ad) {
        Slot state = slots.get(ad.getSlot());
        if (state == null) {
            return new ArrayList<>();
        }
        if (state.cached == ad) {
            state.cached = null;
        }
        return new ArrayList<>(state.listeners);
    }

    /** From AdContent: the ad is seen; a registerAd slot's show settings apply first. */
    public void reportShown(com.st.ad.adSdk.model.AdContent ad) {
        Slot state = slots.get(ad.getSlot());
        if (state != null && state.loadCallback != null) {
            AdLoadBuilder builder = new AdLoadBuilder();
            state.loadCallback.configureShow(builder);
            apply(state, builder);
        }
        AdRequest request = state == null ? null : state.request;
        for (BaseAdListener listener : listenersOf(ad)) {
            if (listener instanceof AdListener) {
                ((AdListener) listener).onAdShown(request, ad);
            }
        }
    }

    /** From AdContent.show: the ad ran to its end and closed. */
    public void reportClosed(com.st.ad.adSdk.model.AdContent ad) {
        Slot state = slots.get(ad.getSlot());
        AdConfig config = state == null ? null : state.config;
        AdRequest request = state == null ? null : state.request;
        List<BaseAdListener> listeners = listenersOf(ad);
        if (config != null && config.isRewardVideo()) {
            for (BaseAdListener listener : listeners) {
                listener.onRewarded(new RewardInfo());
            }
        }
        for (BaseAdListener listener : listeners) {
            if (listener instanceof AdListener) {
                ((AdListener) listener).onAdFinished(ad);
            }
        }
        for (BaseAdListener listener : listeners) {
            if (listener instanceof AdListenerAdapter && ad instanceof AdContent) {
                ((AdListenerAdapter) listener).onAdClosed(config, (AdContent) ad);
            } else if (listener instanceof AdListener) {
                ((AdListener) listener).onAdClosed(request, ad);
            }
        }
        for (BaseAdListener listener : listeners) {
            if (listener instanceof AdShowResultListener) {
                ((AdShowResultListener) listener).handleResult(true);
            }
        }
    }

    /** From AdContent.destroy. */
    public void reportDestroyed(com.st.ad.adSdk.model.AdContent ad) {
        for (BaseAdListener listener : listenersOf(ad)) {
            if (listener instanceof AdListener) {
                ((AdListener) listener).onAdDestroy(new AdWrapper());
            }
        }
    }
}
