/*
 * Builds the menu ad request: one cached ad in medium-rectangle banner size or a native style,
 * with the end slot that MenuAdController.readConfig stored.
 */
package com.st.classiccard.solitaire.ad.menu;

import com.funcard.klondike.solitaire.R;
import com.google.android.gms.ads.AdSize;
import com.st.ad.adSdk.callback.AdConfigCallback;
import com.st.classiccard.solitaire.ad.AdStyleSets;

class MenuAdRequestConfig implements AdConfigCallback {

  final MenuAdLoadListener listener;

  MenuAdRequestConfig(MenuAdLoadListener listener) {
    this.listener = listener;
  }

  @Override
  public void configure(com.st.ad.adSdk.config.AdConfig config) {
    config.setUseCache(true);
    config.setRequestCount(1);
    config.setBannerSize(new com.st.adsdk.banner.BannerSize(AdSize.MEDIUM_RECTANGLE));
    config.setAdStyles(AdStyleSets.mixedNativeBannerStyles());
    config.setEndSlot(listener.controller.slotEnd);

    // Maps the native ad parts to views of menu_ad_layout. The icon id comes from the Facebook ads
    // library's resources, not the app's.
    config.setNativeLayout(new com.st.ad.adSdk.config.layout.NativeLayoutBuilder(R.layout.menu_ad_layout)
        .setBannerImageId(R.id.banner_image)
        .setIconId(com.facebook.ads.R.id.icon)
        .setSummaryId(R.id.Summary)
        .setTipsId(R.id.tips)
        .setEnterId(R.id.right_enter)
        .build());

    // Matches AB config 12, which MenuAdController reads.
    config.setAbTestId(12);
  }
}
