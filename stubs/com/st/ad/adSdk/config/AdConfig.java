// Stand-in for the maker's ad SDK: the settings of a slot on the registerAd/loadAd side, filled by
// the app's AdConfigCallback. The stand-in reads isRewardVideo (a shown reward video reports its
// reward); the rest is kept as given.
package com.st.ad.adSdk.config;

import android.app.Activity;

import com.st.ad.adSdk.config.layout.NativeLayoutBuilder;
import com.st.adsdk.AdStyle;
import com.st.adsdk.banner.BannerSize;

import java.util.Set;

public class AdConfig {

    private boolean useCache;
    private boolean autoRefresh;
    private int requestCount;
    private int showLimit;
    private long cacheDuration;
    private Set<AdStyle> adStyles;
    private int startSlot;
    private int endSlot;
    private int abTestId;
    private boolean rewardVideo;
    private boolean facebookMode;
    private boolean generalMode;
    private Activity activity;
    private BannerSize bannerSize;
    private NativeLayoutBuilder nativeLayout;

    public boolean isRewardVideo() {
        return rewardVideo;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setAdStyles(Set<AdStyle> adStyles) {
        this.adStyles = adStyles;
    }

    public void setStartSlot(int startSlot) {
        this.startSlot = startSlot;
    }

    public void setEndSlot(int endSlot) {
        this.endSlot = endSlot;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public void setRewardVideo(boolean rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public void setFacebookMode(boolean facebookMode) {
        this.facebookMode = facebookMode;
    }

    public void setGeneralMode(boolean generalMode) {
        this.generalMode = generalMode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setNativeLayout(NativeLayoutBuilder nativeLayout) {
        this.nativeLayout = nativeLayout;
    }
}
