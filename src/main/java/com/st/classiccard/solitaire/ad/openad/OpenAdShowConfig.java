/*
 * Re-applies the show limit, cache duration and slot range from the controller's config when the
 * cached open ad is shown; cacheMinutes is converted to milliseconds as in the request.
 */
package com.st.classiccard.solitaire.ad.openad;

import com.st.ad.adSdk.callback.AdConfigCallback;

class OpenAdShowConfig implements AdConfigCallback {

  final OpenAdLoadListener listener;

  OpenAdShowConfig(OpenAdLoadListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setShowLimit(listener.controller.config.showLimit);
    config.setCacheDuration(listener.controller.config.cacheMinutes * 60000L);
    config.setStartSlot(listener.controller.config.adId);
    config.setEndSlot(listener.controller.config.endSlot);
  }
}
