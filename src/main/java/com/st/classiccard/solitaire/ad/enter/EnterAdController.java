/*
 * Loads and shows an entry ad on slot 1006 when the game asks for one. start reads the AB config
 * into abInfo and, if it is enabled and the network is up, prepares the slot with
 * EnterLoadCallback and loads it. The request styles then build or update adChain, a chain of
 * loaders that wrap one another. tryShow shows a cached ad, either directly or inside an
 * OpenAdDialog, and restarts loading when nothing could be shown. Shown and clicked events advance
 * the chain, and a finished ad tells EnterAdListener it is done.
 */
package com.st.classiccard.solitaire.ad.enter;

import android.app.Activity;

import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.NetworkUtils;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.callback.AdShowResultListener;
import com.st.ad.adSdk.listener.AdListener;
import com.st.ad.adSdk.loader.AdChain;
import com.st.ad.adSdk.loader.AdLoaderChain;
import com.st.ad.adSdk.loader.CacheAdLoader;
import com.st.ad.adSdk.loader.CmAdLoader;
import com.st.ad.adSdk.loader.MagicAdLoader;
import com.st.ad.adSdk.loader.NetworkDataLoader;
import com.st.ad.adSdk.model.AdContent;
import com.st.ad.adSdk.request.AdRequest;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;
import com.st.classiccard.solitaire.ad.openad.OpenAdDialog;

public class EnterAdController extends AdListener implements AdShowResultListener {

    private EnterAdListener listener;

    private Activity activity;

    /**
     * Filled by loadConfig and read by the request styles and tryShowCached, so start must run
     * first.
     */
    ClientABInfoBean abInfo;

    /**
     * Built or updated by the request styles during setup; null until the first configure call.
     */
    AdChain adChain;

    public EnterAdController(Activity activity, EnterAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public long getInitialDelay() {
        ClientABInfoBean abInfoBean = AbTestManager.getInstance().getConfig(5, ClientABInfoBean.class);
        // With no AB config yet this waits 10000 ms; once a config is present there is no wait.
        return abInfoBean == null ? 10000 : 0;
    }

    public void start() {
        if (loadConfig()) {
            requestAd();
        } else {
            if (LogUtils.isEnabled()) {
                LogUtils.log("EnterAdController", "没有下发ab");
            }
            cancelRequest();
        }

    }

    public boolean tryShow() {
        boolean show = false;
        // While a chain exists and is busy, nothing is shown or restarted and tryShow returns
        // false.
        if (adChain == null || adChain.isIdle()) {
            show = tryShowCached();
            if (!show) {// 如果没有可展示的广告，就重启请求
                start();
            }
        }
        return show;
    }

    public void enable() {
        CmAdLoader.setEnabled(1006, true);
    }

    private boolean tryShowCached() {
        boolean show = false;
        AdContent adContent = AdManager.getInstance().getAd(1006);
        if (adContent != null) {
            if (adContent.canShowDirectly()) {
                show = adContent.show();
                // A direct show is recorded whether or not show succeeded.
                adContent.recordShow();
            } else {// 否则通过弹窗展示
                // This path goes through AdManager.showAd inside a dialog that uses the configured
                // paddings.
                show = AdManager.showAd(adContent, new OpenAdDialog(activity, abInfo.paddingX, abInfo.paddingY), 1006);
            }
        }
        return show;
    }

    private void requestAd() {
        // Without a network the request is skipped silently; a later tryShow that finds nothing
        // calls start again.
        if (NetworkUtils.isAvailable(MainApp.getAppContext())) {
            AdManager.getInstance().prepare(1006, abInfo.adId, new EnterLoadCallback(this));
            AdManager.getInstance().load(1006);
        }
    }

    AdChain buildAdChain(AdRequest request) {
        // Each loader wraps the one before it: network data, then cache, then magic, then Cm. The
        // chain starts at the outermost loader.
        NetworkDataLoader networkDataLoader = new NetworkDataLoader();
        CacheAdLoader cacheAdLoader = new CacheAdLoader(networkDataLoader, request, true);
        MagicAdLoader magicAdLoader = new MagicAdLoader(cacheAdLoader, request);
        CmAdLoader cmAdLoader = new CmAdLoader(magicAdLoader, request);
        return new AdLoaderChain(cmAdLoader);
    }

    @Override
    public void handleResult(boolean success) {
        // Success releases slot 1006; failure only detaches this listener from the slot.
        if (success) {
            cancelRequest();
        } else {
            AdManager.getInstance().removeListener(1006, this);
        }
    }

    private void cancelRequest() {
        AdManager.getInstance().release(1006);
    }

    private boolean loadConfig() {
        abInfo = AbTestManager.getInstance().getConfig(5, ClientABInfoBean.class);
        if (abInfo == null) {
            abInfo = ClientABInfoBean.createDefault(5);
        }
        return abInfo.isEnabled();
    }

    @Override
    public void onAdShown(AdRequest request, AdContent adContent) {
        if (adChain != null) {
            adChain.proceed();
        }
    }

    @Override
    public void onAdClicked(AdRequest request, AdContent adContent) {
        if (adChain != null) {
            adChain.proceed();
        }
    }

    @Override
    public void onAdFinished(AdContent adContent) {
        listener.onDone();
    }

    public interface EnterAdListener {
        void onDone();
    }

}
