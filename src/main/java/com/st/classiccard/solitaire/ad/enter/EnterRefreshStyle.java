/*
 * Reapplies the current AB values to an existing entry ad request and keeps adChain in step with
 * it.
 */
package com.st.classiccard.solitaire.ad.enter;

import com.st.ad.adSdk.callback.AdRequestConfigurator;
import com.st.ad.adSdk.request.AdRequest;

class EnterRefreshStyle implements AdRequestConfigurator {

    final EnterLoadCallback callback;

    EnterRefreshStyle(EnterLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void configure(AdRequest request) {
        request.setAdId(callback.controller.abInfo.adId);
        request.setCacheCount(callback.controller.abInfo.cacheCount);
        // Converts minutes to milliseconds as a long; for example, 5 minutes gives 300000.
        request.setCacheTime(callback.controller.abInfo.cacheMinutes * 60000L);
        request.setAdFrequency(callback.controller.abInfo.adFrequency);
        request.setAdOrder(callback.controller.abInfo.adOrder);
        // Builds a chain if none exists yet; otherwise it updates the existing chain with this
        // request.
        if (callback.controller.adChain == null) {
            callback.controller.adChain = callback.controller.buildAdChain(request);
        } else {
            callback.controller.adChain.update(request);
        }
    }
}
