/*
 * Applies the slot range that MenuAdController read from AB config 12 when the cached menu ad is
 * shown; the values are read at show time.
 */
package com.st.classiccard.solitaire.ad.menu;

import com.st.ad.adSdk.callback.AdConfigCallback;

class MenuAdShowConfig implements AdConfigCallback {

  final MenuAdLoadListener listener;

  MenuAdShowConfig(MenuAdLoadListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setStartSlot(listener.controller.slotStart);
    config.setEndSlot(listener.controller.slotEnd);
  }
}
