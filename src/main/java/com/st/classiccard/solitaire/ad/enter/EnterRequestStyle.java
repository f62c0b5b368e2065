/*
 * Fills the first entry ad request. It enables interstitial, Facebook and AdMob, asks for one ad,
 * and takes caching and frequency from abInfo. It also sets the native interstitial styles, the
 * enter layout and scene 5.
 */
package com.st.classiccard.solitaire.ad.enter;

import com.funcard.klondike.solitaire.R;
import com.st.ad.adSdk.callback.AdRequestConfigurator;
import com.st.ad.adSdk.request.AdRequest;
import com.st.ad.adSdk.request.layout.NativeLayoutBuilder;
import com.st.classiccard.solitaire.ad.AdStyleSets;

class EnterRequestStyle implements AdRequestConfigurator {

    final EnterLoadCallback callback;

    EnterRequestStyle(EnterLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void configure(AdRequest request) {
        request.setInterstitialEnabled(true);
        request.setFacebookEnabled(true);
        request.setAdmobEnabled(true);
        request.setAdCount(1);
        request.setCacheCount(callback.controller.abInfo.cacheCount);
        // cacheMinutes times 60000 as a long, so 10 minutes becomes 600000 ms.
        request.setCacheTime(callback.controller.abInfo.cacheMinutes * 60000L);
        request.setAdFrequency(callback.controller.abInfo.adFrequency);

        request.setNativeStyles(AdStyleSets.nativeInterstitialSetStyles());
        request.setAdOrder(callback.controller.abInfo.adOrder);
        request.setViewBinder(new NativeLayoutBuilder(R.layout.enter_ad_layout).setIconId(com.facebook.ads.R.id.icon).setImageId(R.id.banner_image).setSummaryId(R.id.Summary).setTipsId(R.id.tips).setActionId(R.id.right_enter).build());
        request.setAdScene(5);

        // Always replaces adChain with a new chain built from this request, dropping any earlier
        // one.
        callback.controller.adChain = callback.controller.buildAdChain(request);
    }
}
