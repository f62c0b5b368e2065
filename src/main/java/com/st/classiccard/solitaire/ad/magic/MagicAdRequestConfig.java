/*
 * Fills the request config of a reward-video load from the listener's id and style set and from
 * the controller's activity and end slot.
 */
package com.st.classiccard.solitaire.ad.magic;

import com.st.ad.adSdk.callback.AdConfigCallback;

class MagicAdRequestConfig implements AdConfigCallback {

  final MagicAdLoadListener listener;

  MagicAdRequestConfig(MagicAdLoadListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setUseCache(true);
    config.setAutoRefresh(true);
    config.setRewardVideo(true);

    // Id 1005 is requested in Facebook mode; every other id uses general mode.
    if (1005 == listener.adId) {
      config.setFacebookMode(true);
    } else {
      config.setGeneralMode(true);
    }

    config.setRequestCount(1);
    config.setActivity(listener.controller.activity);

    config.setAdStyles(listener.adStyleSets);
    config.setEndSlot(listener.controller.endSlot);
    // Same AB test id 7 that refreshConfig reads.
    config.setAbTestId(7);
  }
}
