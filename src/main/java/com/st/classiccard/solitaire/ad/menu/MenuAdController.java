package com.st.classiccard.solitaire.ad.menu;

import com.snail.utilsdk.LogUtils;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.content.AdContent;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;

/**
 * Loads the ad for id 1008 when AB config 12 is open. Otherwise it clears the cached ad for that
 * id.
 */
public class MenuAdController {

  int slotStart;
  int slotEnd;

  public void loadAd() {
    boolean switchOpen = readConfig();
    if (switchOpen) {
      registerAndLoad();
    } else {
      if (LogUtils.isDebug()) {
        LogUtils.log("MenuAdController", "没有下发ab");
      }
      clearAd();
    }
  }

  private void clearAd() {
    AdManager.getInstance().clearAd(1008);
  }

  public void release(boolean clear) {
    if (clear) {
      clearAd();
    }
  }

  private void registerAndLoad() {
    AdManager.getInstance().registerAd(1008, slotStart,
        new MenuAdLoadListener(this));
    AdManager.getInstance().loadAd(1008);
  }

  private boolean readConfig() {
    ClientABInfoBean result = AbTestManager
        .getInstance().getConfig(12, ClientABInfoBean.class);
    if (result == null) {
      result = ClientABInfoBean.createDefault(12);
    }

    // The slots must be set before registerAndLoad, which registers with slotStart.
    slotStart = result.adId;
    slotEnd = result.endSlot;

    return result.isEnabled();
  }

  /**
   * Returns null when nothing is cached. That call also starts loadAd, so a later call may find an
   * ad.
   */
  public AdContent getCachedAd() {
    AdContent content =  AdManager.getInstance().getCachedAd(1008);
    if (content == null) {
      loadAd();
    }
    return content;
  }
}
