// Stand-in for the maker's ad SDK: the settings of a slot on the prepare/load side, filled by the
// app's AdRequestConfigurator. One request per slot lives from the first load to release; the
// stand-in keeps the values as given.
package com.st.ad.adSdk.request;

import com.st.ad.adSdk.request.layout.NativeLayoutBuilder;
import com.st.adsdk.AdStyle;
import com.st.adsdk.size.AdmobBannerSize;
import com.st.adsdk.size.FacebookBannerSize;

import java.util.Set;

public class AdRequest {

    private boolean interstitialEnabled;
    private boolean facebookEnabled;
    private boolean admobEnabled;
    private int adCount;
    private int cacheCount;
    private long cacheTime;
    private int adFrequency;
    private Set<AdStyle> nativeStyles;
    private int adOrder;
    private NativeLayoutBuilder viewBinder;
    private int adScene;
    private int adId;
    private boolean bannerEnabled;
    private FacebookBannerSize facebookBannerSize;
    private AdmobBannerSize admobBannerSize;

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    public void setFacebookEnabled(boolean facebookEnabled) {
        this.facebookEnabled = facebookEnabled;
    }

    public void setAdmobEnabled(boolean admobEnabled) {
        this.admobEnabled = admobEnabled;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setAdFrequency(int adFrequency) {
        this.adFrequency = adFrequency;
    }

    public void setNativeStyles(Set<AdStyle> nativeStyles) {
        this.nativeStyles = nativeStyles;
    }

    public void setAdOrder(int adOrder) {
        this.adOrder = adOrder;
    }

    public void setViewBinder(NativeLayoutBuilder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setAdScene(int adScene) {
        this.adScene = adScene;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setFacebookBannerSize(FacebookBannerSize facebookBannerSize) {
        this.facebookBannerSize = facebookBannerSize;
    }

    public void setAdmobBannerSize(AdmobBannerSize admobBannerSize) {
        this.admobBannerSize = admobBannerSize;
    }
}
