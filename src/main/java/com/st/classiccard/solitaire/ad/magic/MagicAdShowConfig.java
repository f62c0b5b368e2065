/*
 * Applies the controller's current slot range when a cached reward ad is shown, so the values from
 * the latest refreshConfig are used.
 */
package com.st.classiccard.solitaire.ad.magic;

import com.st.ad.adSdk.callback.AdConfigCallback;

class MagicAdShowConfig implements AdConfigCallback {

  final MagicAdLoadListener listener;

  MagicAdShowConfig(MagicAdLoadListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setStartSlot(listener.controller.startSlot);
    config.setEndSlot(listener.controller.endSlot);
  }
}
