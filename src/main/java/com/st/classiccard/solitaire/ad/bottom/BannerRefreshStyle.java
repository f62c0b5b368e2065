package com.st.classiccard.solitaire.ad.bottom;

import com.st.ad.adSdk.callback.AdRequestConfigurator;
import com.st.ad.adSdk.request.AdRequest;

/**
 * Only reapplies the controller's current adId and adOrder. All other request settings are left
 * as they are.
 */
class BannerRefreshStyle implements AdRequestConfigurator {

    final LoadCallback callback;

    BannerRefreshStyle(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void configure(AdRequest request) {
        request.setAdId(callback.controller.adId);
        request.setAdOrder(callback.controller.adOrder);
    }
}
