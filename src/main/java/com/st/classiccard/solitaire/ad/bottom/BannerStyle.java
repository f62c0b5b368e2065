/*
 * Fills a fresh bottom-banner request. It turns on both Facebook and AdMob, asks for one ad in
 * banner mode with fixed banner sizes, binds the bottom native layout, allows every banner native
 * style, and sets the controller's ad order and scene 1.
 */
package com.st.classiccard.solitaire.ad.bottom;

import com.facebook.ads.AdSize;
import com.funcard.klondike.solitaire.R;
import com.st.ad.adSdk.callback.AdRequestConfigurator;
import com.st.ad.adSdk.request.AdRequest;
import com.st.ad.adSdk.request.layout.NativeLayoutBuilder;
import com.st.adsdk.size.AdmobBannerSize;
import com.st.adsdk.size.FacebookBannerSize;
import com.st.classiccard.solitaire.ad.AdStyleSets;

class BannerStyle implements AdRequestConfigurator {

    final LoadCallback callback;

    BannerStyle(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void configure(AdRequest request) {
        request.setFacebookEnabled(true);
        request.setAdmobEnabled(true);
        request.setAdCount(1);
        request.setBannerEnabled(true);
        request.setFacebookBannerSize(new FacebookBannerSize(AdSize.BANNER_HEIGHT_50));
        request.setAdmobBannerSize(new AdmobBannerSize(com.google.android.gms.ads.AdSize.SMART_BANNER));
        request.setViewBinder(new NativeLayoutBuilder(R.layout.bottom_ad_layout).setIconId(com.facebook.ads.R.id.icon).setSummaryId(R.id.Summary).setTipsId(R.id.tips).setActionId(R.id.right_enter).build());
        request.setNativeStyles(AdStyleSets.allBannerNativeStyles());
        // Reads adOrder from the controller, so loadConfig must already have run. start calls
        // loadConfig before it posts the load.
        request.setAdOrder(callback.controller.adOrder);
        request.setAdScene(1);
    }

}
