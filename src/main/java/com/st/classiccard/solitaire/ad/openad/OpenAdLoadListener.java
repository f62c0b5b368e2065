/*
 * Configures requests and shows of id 1012 for OpenAdController, adding the controller as a
 * listener on both so it receives onAdClosed.
 */
package com.st.classiccard.solitaire.ad.openad;

import com.st.ad.adSdk.AdLoadBuilder;
import com.st.ad.adSdk.callback.AdLoadCallback;
import com.st.ad.adSdk.listener.DefaultAdListener;

class OpenAdLoadListener implements AdLoadCallback {

  final OpenAdController controller;

  OpenAdLoadListener(OpenAdController controller) {
    this.controller = controller;
  }

  @Override
  public void configureRequest(AdLoadBuilder builder) {
    builder.addListener(controller);
    builder.addListener(new DefaultAdListener());
    // The builder is passed along so the request config can set the ad source built from its
    // finished config.
    builder.setConfigCallback(new OpenAdRequestConfig(this, builder));
  }

  @Override
  public void configureShow(AdLoadBuilder builder) {
    builder.addListener(controller);
    builder.setConfigCallback(new OpenAdShowConfig(this));
  }
}
