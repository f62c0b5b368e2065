/*
 * Sets up each request and show of one reward-video id registered by MagicAdController, carrying
 * the controller, the id and its style set for the config callbacks.
 */
package com.st.classiccard.solitaire.ad.magic;

import com.st.ad.adSdk.AdLoadBuilder;
import com.st.ad.adSdk.callback.AdLoadCallback;
import com.st.ad.adSdk.listener.DefaultAdListener;

import java.util.Set;

class MagicAdLoadListener implements AdLoadCallback {

  final MagicAdController controller;
  final int adId;
  final Set adStyleSets;

  MagicAdLoadListener(MagicAdController controller, int adId, Set adStyleSets) {
    this.controller = controller;
    this.adId = adId;
    this.adStyleSets = adStyleSets;
  }

  @Override
  public void configureRequest(AdLoadBuilder builder) {
    // The controller is added on both request and show so it receives onRewarded;
    // DefaultAdListener is added only on requests.
    builder.addListener(controller);
    builder.addListener(new DefaultAdListener());
    builder.setConfigCallback(new MagicAdRequestConfig(this));
  }

  @Override
  public void configureShow(AdLoadBuilder builder) {
    builder.addListener(controller);
    builder.setConfigCallback(new MagicAdShowConfig(this));
  }
}
