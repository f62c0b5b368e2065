/*
 * Setup callback that AdManager.prepare receives for the bottom slot. On creation it registers a
 * default listener and the controller, then sets BannerStyle for the full request. On update it
 * only swaps in BannerRefreshStyle, which reapplies the ad id and order.
 */
package com.st.classiccard.solitaire.ad.bottom;

import com.st.ad.adSdk.AdSetup;
import com.st.ad.adSdk.callback.AdSetupCallback;
import com.st.ad.adSdk.listener.DefaultAdListener;

class LoadCallback implements AdSetupCallback {

    final BottomAdController controller;

    LoadCallback(BottomAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreate(AdSetup builder) {
        builder.addListener(new DefaultAdListener());
        builder.addListener(controller);
        builder.setConfigurator(new BannerStyle(this));
    }

    @Override
    public void onUpdate(AdSetup builder) {
        builder.setConfigurator(new BannerRefreshStyle(this));
    }

}
