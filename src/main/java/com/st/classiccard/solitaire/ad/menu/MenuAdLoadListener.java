/*
 * Configures the requests and shows of the menu ad registered by MenuAdController. The request and
 * show configs read the controller's slot fields through it.
 */
package com.st.classiccard.solitaire.ad.menu;

import com.st.ad.adSdk.AdLoadBuilder;
import com.st.ad.adSdk.callback.AdLoadCallback;
import com.st.ad.adSdk.listener.DefaultAdListener;

class MenuAdLoadListener implements AdLoadCallback {

  final MenuAdController controller;

  MenuAdLoadListener(MenuAdController controller) {
    this.controller = controller;
  }

  @Override
  public void configureRequest(AdLoadBuilder builder) {
    builder.addListener(new DefaultAdListener());
    builder.setConfigCallback(new MenuAdRequestConfig(this));
  }

  @Override
  public void configureShow(AdLoadBuilder builder) {
    // No listener is added at show time, since MenuAdController is not an ad listener.
    builder.setConfigCallback(new MenuAdShowConfig(this));
  }
}
