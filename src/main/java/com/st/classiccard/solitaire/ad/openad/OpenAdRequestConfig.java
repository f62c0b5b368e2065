/*
 * Fills the request config for id 1012 from the controller's AB config 6 values, then sets the
 * builder's ad source from the finished config.
 */
package com.st.classiccard.solitaire.ad.openad;

import com.st.ad.adSdk.AdLoadBuilder;
import com.st.ad.adSdk.callback.AdConfigCallback;
import com.st.classiccard.solitaire.ad.AdStyleSets;

class OpenAdRequestConfig implements AdConfigCallback {

  final OpenAdLoadListener loadListener;
  final AdLoadBuilder builder;

  OpenAdRequestConfig(OpenAdLoadListener loadListener, AdLoadBuilder builder) {
    this.loadListener = loadListener;
    this.builder = builder;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setUseCache(true);
    config.setAutoRefresh(true);
    config.setRequestCount(1);
    config.setShowLimit(loadListener.controller.config.showLimit);
    // Converts minutes to milliseconds in long arithmetic; for example, 30 minutes gives 1,800,000
    // ms.
    config.setCacheDuration(loadListener.controller.config.cacheMinutes * 60000L);
    config.setAdStyles(AdStyleSets.nativeInterstitialStyles());
    config.setEndSlot(loadListener.controller.config.endSlot);
    config.setAbTestId(6);
    // Runs last so buildAdSource sees every setting above.
    builder.setAdSource(loadListener.controller.buildAdSource(config));
  }
}
