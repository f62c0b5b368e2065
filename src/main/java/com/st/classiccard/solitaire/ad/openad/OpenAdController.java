/*
 * Loads and shows the ad for id 1012 under AB config 6. showIfNeeded reads the config into the
 * shared config field and registers a load whose request and show callbacks read that field.
 * tryShow then shows the cached ad full screen or inside an OpenAdDialog. The controller is added
 * as a listener on each load, so a closed ad reaches OpenAdListener.onAdClosed. release either
 * clears the cached ad or only removes the listener.
 */
package com.st.classiccard.solitaire.ad.openad;

import android.app.Activity;

import com.snail.utilsdk.SpHelper;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.callback.AdCallback;
import com.st.ad.adSdk.content.AdContent;
import com.st.ad.adSdk.listener.AdListenerAdapter;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;

public class OpenAdController extends AdListenerAdapter implements AdCallback {

  private Activity activity;
  /**
   * Set only by showIfNeeded when it loads. tryShow and both config callbacks read it, so it must
   * be set before they run.
   */
  ClientABInfoBean config;
  private OpenAdListener listener;

  public OpenAdController(Activity activity, OpenAdListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public static boolean isEnabled() {
    ClientABInfoBean config = getConfig();
    return config.isEnabled();
  }

  public void showIfNeeded() {
    // The flag defaults to true, so the first call only stores false and loads nothing; later
    // calls load.
    boolean un_need = SpHelper.getInstance(MainApp.getAppContext())
        .getBoolean("key_un_need_open_ad", true);

    if (un_need) {
      SpHelper.getInstance(MainApp.getAppContext())
          .putBoolean("key_un_need_open_ad", false);
    } else {
      config = getConfig();
      loadAd();
    }
  }

  public boolean tryShow() {
    return showCachedAd();
  }

  /**
   * Shows the cached ad if there is one, and returns whether the show succeeded. Full-screen
   * content shows directly. Other content goes through OpenAdDialog, padded by config.paddingX and
   * config.paddingY.
   */
  private boolean showCachedAd() {
    AdContent content = AdManager.getInstance().getCachedAd(1012);
    return content == null ? false :
        content.isFullScreen() ? content.show() : AdManager.showWithDialog(content,
            new OpenAdDialog(activity,
                config.paddingX,
                config.paddingY), 1012);
  }

  private void loadAd() {
    AdManager.getInstance().registerAd(1012, config.adId, new OpenAdLoadListener(this));
    AdManager.getInstance().loadAd(1012);
  }

  /**
   * Called from OpenAdRequestConfig with the request config. It builds an Admob source whose
   * fallback is an empty source, wraps it in a chained source, and wraps that in a holder.
   */
  com.st.ad.adSdk.source.AdSource buildAdSource(com.st.ad.adSdk.config.AdConfig config) {
    com.st.ad.adSdk.source.EmptyAdSource emptyAdSource = new com.st.ad.adSdk.source.EmptyAdSource();

    com.st.ad.adSdk.source.AdmobAdSource admobAd = new com.st.ad.adSdk.source.AdmobAdSource(emptyAdSource,
        config);
    com.st.ad.adSdk.source.ChainedAdSource chainedAdSource =
        new com.st.ad.adSdk.source.ChainedAdSource(admobAd, config, true);

    return new com.st.ad.adSdk.source.AdSourceHolder(chainedAdSource);
  }

  /**
   * With clear set, the cached ad is dropped. Otherwise only this controller stops listening and
   * the cache is kept.
   */
  public void release(boolean clear) {
    if (clear) {
      cancelLoad();
    } else {
      AdManager.getInstance().removeListener(1012, this);
    }
  }

  private void cancelLoad() {
    AdManager.getInstance().clearAd(1012);
  }

  public static ClientABInfoBean getConfig() {
    ClientABInfoBean result = AbTestManager
        .getInstance().getConfig(6, ClientABInfoBean.class);
    if (result == null) {
      result = ClientABInfoBean.createDefault(6);
    }
    return result;
  }

  @Override
  public void onAdClosed(com.st.ad.adSdk.config.AdConfig adConfig, AdContent adContent) {
    listener.onAdClosed();
  }

  public interface OpenAdListener {

    void onAdClosed();
  }
}
