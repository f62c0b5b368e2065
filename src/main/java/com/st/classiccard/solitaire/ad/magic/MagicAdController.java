/*
 * Keeps three reward-video ad ids ready and shows the first one that has a usable cached ad.
 * preloadAds reads AB config 7 through refreshConfig to set the slot range and the order of the
 * three ids, then registers and loads each id with its style set. showRewardAd walks that order
 * and reloads each id it misses. The controller is added as a listener on every load, so
 * onRewarded reports the reward to the RewardListener, together with the item stored by the last
 * showRewardAd, and destroy removes the controller from the three ids again.
 */
package com.st.classiccard.solitaire.ad.magic;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.snail.utilsdk.LogUtils;
import com.snail.utilsdk.NetworkUtils;
import com.st.abtest.AbTestManager;
import com.st.ad.adSdk.AdManager;
import com.st.ad.adSdk.content.AdContent;
import com.st.ad.adSdk.listener.AdListenerAdapter;
import com.st.adsdk.AdStyle;
import com.st.adsdk.reward.RewardInfo;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.AdIdTable;
import com.st.classiccard.solitaire.ad.AdStyleSets;
import com.st.classiccard.solitaire.ad.ClientABInfoBean;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;

import java.util.Set;

public class MagicAdController extends AdListenerAdapter {

  /**
   * Held for MagicAdRequestConfig, which passes it into the ad config, and for MoPub.onDestroy in
   * destroy.
   */
  Activity activity;

  /**
   * Slot range from AB config 7, set by refreshConfig. startSlot is used when registering, and
   * both values are read by the request and show configs.
   */
  int startSlot;
  int endSlot;

  private Set<AdStyle> fbStyles;
  /**
   * Cleared by each showRewardAd and set by onRewarded; its value is what the listener receives.
   */
  private boolean rewarded;

  /**
   * The three ad ids in show priority, each taken from AdIdTable.adIds by refreshConfig. They stay
   * 0 until refreshConfig runs.
   */
  private int firstAdType;
  private int secondAdType;
  private int thirdAdType;

  private Set<AdStyle> admobStyles;
  private Set<AdStyle> mopubStyles;
  /**
   * Item passed to the last showRewardAd, or null from tryShowRewardAd; it is handed back in
   * onRewardResult.
   */
  private MagicStoreDialog.StoreItem itemType;

  public MagicAdController(Activity activity) {
    this.activity = activity;
  }

  private RewardListener listener;

  public void setListener(RewardListener listener) {
    this.listener = listener;
  }

  /**
   * Call before showRewardAd, because it sets the ad order and the style sets that loadAd passes
   * on. The style sets must be assigned before the three loadAd calls, which hand them to each
   * registration.
   */
  public void preloadAds() {
    refreshConfig();
    fbStyles = AdStyleSets.fbRewardStyles();
    admobStyles = AdStyleSets.admobRewardStyles();
    mopubStyles = AdStyleSets.mopubRewardStyles();

    loadAd(firstAdType);
    loadAd(secondAdType);
    loadAd(thirdAdType);
  }

  /**
   * Removes this controller from the three ids it was added to through MagicAdLoadListener.
   */
  public void destroy() {
    MoPub.onDestroy(activity);
    AdManager.getInstance().removeListener(1005, this);
    AdManager.getInstance().removeListener(1010, this);
    AdManager.getInstance().removeListener(1011, this);
  }

  /**
   * Maps an id to its style set. Ids other than 1005, 1010 and 1011 load nothing.
   */
  private void loadAd(int adId) {
    if (1005 == adId) {
      loadAdWithStyles(adId, fbStyles);

    } else if (1010 == adId) {
      loadAdWithStyles(adId, admobStyles);
    } else if (1011 == adId) {
      loadAdWithStyles(adId, mopubStyles);
    }
  }

  private void loadAdWithStyles(int adId, Set<AdStyle> adStyleSets) {
    // Without a network nothing is registered or loaded; showRewardAd then finds no cache and
    // tries again on its next call.
    if (NetworkUtils.isNetworkAvailable(MainApp.getAppContext())) {
      // Registration comes before loadAd so the manager already has the callback that configures
      // the request.
      AdManager.getInstance().registerAd(adId, startSlot,
          new MagicAdLoadListener(this, adId, adStyleSets));
      AdManager.getInstance().loadAd(adId);
    }
  }

  // Uses the server's ad order, or the default order when it is out of range or repeats an ad.
  private void refreshConfig() {
    ClientABInfoBean result = AbTestManager
        .getInstance().getConfig(7, ClientABInfoBean.class);
    if (result == null) {
      result = ClientABInfoBean.createDefault(7);
    }
    startSlot = result.adId;
    endSlot = result.endSlot;

    // Negative indices count by their magnitude, so -1 becomes 1. With three entries in adIds,
    // indices 5, 1, 2 become 0, 1, 2 and the server order is used. Indices 4, 4 both become 0,
    // collide, and fall back to useDefaultOrder.
    int temporaryFirst = Math.abs(result.firstVideoIndex);
    int temporarySecond = Math.abs(result.secondVideoIndex);
    int temporaryThird = Math.abs(result.thirdVideoIndex);
    if (LogUtils.isDebug()) {
      LogUtils.log("MagicAdController",
          "下发值--temporaryFirst:" + temporaryFirst +
              "--temporarySecond:" + temporarySecond +
              "--temporaryThird:" + temporaryThird);
    }

    if (temporaryFirst >= AdIdTable.adIds.length) {
      temporaryFirst = 0;
    }
    if (temporarySecond >= AdIdTable.adIds.length) {
      temporarySecond = 0;
    }

    // The third index is range-checked only after the first two are known to differ.
    if (temporarySecond == temporaryFirst) {
      useDefaultOrder();
    } else {
      if (temporaryThird >= AdIdTable.adIds.length) {
        temporaryThird = 0;
      }
      if (temporaryThird == temporaryFirst || temporaryThird == temporarySecond) {
        useDefaultOrder();
      } else {
        if (LogUtils.isDebug()) {
          LogUtils.log("MagicAdController", "用服务器顺序--first:" + temporaryFirst
              + "--econd:" + temporarySecond +
              "--third:" + temporaryThird);
        }

        firstAdType = AdIdTable.adIds[temporaryFirst];
        secondAdType = AdIdTable.adIds[temporarySecond];
        thirdAdType = AdIdTable.adIds[temporaryThird];
      }
    }
  }

  /**
   * Reads adIds[0] to adIds[2], so AdIdTable.adIds needs at least three entries.
   */
  private void useDefaultOrder() {
    firstAdType = AdIdTable.adIds[0];
    secondAdType = AdIdTable.adIds[1];
    thirdAdType = AdIdTable.adIds[2];

    if (LogUtils.isDebug()) {
      LogUtils.log("MagicAdController", "用默认顺序--first:0--second:1--third:2");
    }
  }

  public boolean tryShowRewardAd() {
    return showRewardAd(null);
  }

  /**
   * Tries the cached ad of each id in priority order and stops at the first show that succeeds. A
   * failed show releases that content. Each id that was not shown is reloaded so its cache refills
   * for the next call. Returns false when none of the three could be shown.
   */
  public boolean showRewardAd(MagicStoreDialog.StoreItem item) {
    boolean success = false;
    //如果有缓存正常显示，否则加载
    rewarded = false;
    // Stored so onRewarded can report which item the reward was for.
    itemType = item;

    AdContent content = AdManager.getInstance().getCachedAd(firstAdType);
    if (content != null && content.isAvailable()) {
      logAdSource("有激励视频缓存", firstAdType);
      success = content.show();
      if (!success) {
        content.release();
      }
    }

    if (!success) {
      loadAd(firstAdType);
      logAdSource("无激励视频缓存，加载激励视频", firstAdType);
      content = AdManager.getInstance().getCachedAd(secondAdType);
      if (content != null && content.isAvailable()) {
        logAdSource("有激励视频缓存", secondAdType);
        success = content.show();
        if (!success) {
          content.release();
        }
      }
      if (!success) {
        loadAd(secondAdType);
        logAdSource("无激励视频缓存，加载激励视频", secondAdType);

        content = AdManager.getInstance().getCachedAd(thirdAdType);
        if (content != null && content.isAvailable()) {
          logAdSource("有激励视频缓存", thirdAdType);
          success = content.show();
          if (!success) {
            content.release();
          }
        }
        if (!success) {
          loadAd(thirdAdType);
          logAdSource("无激励视频缓存，加载激励视频", thirdAdType);
        }
      }
    }
    // After three misses the ad order is read again, so a changed AB config takes effect on the
    // next attempt.
    if (!success) {
      refreshConfig();
    }
    return success;
  }

  /**
   * The message is only built in debug mode; the id chooses the network suffix.
   */
  private void logAdSource(String msg, int adType) {
    if (LogUtils.isDebug()) {
      if (1005 == adType) {
        msg = msg + "---fb广告";
      } else if (1010 == adType) {
        msg = msg + "---admob广告";
      } else if (1011 == adType) {
        msg = msg + "---mopub广告";
      }
      LogUtils.log("MagicAdController", msg);
    }
  }

  @Override
  public void onRewarded(RewardInfo info) {
    // onRewarded only ever reports true; a show that earns no reward produces no callback from
    // this controller.
    rewarded = true;
    if (LogUtils.isDebug()) {
      LogUtils.log("MagicAdController", "onRewarded==" + rewarded);
    }
    if (listener != null) {
      listener.onRewardResult(rewarded, itemType);
    }
  }

  @Override
  public void onAdLoaded(AdContent adContent) {
  }

  /**
   * Implemented by the caller of setListener to learn that a reward was earned and for which item.
   */
  public interface RewardListener {

    void onRewardResult(boolean success, MagicStoreDialog.StoreItem itemType);
  }
}
