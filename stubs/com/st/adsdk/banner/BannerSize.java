// Stand-in for the maker's ad SDK: an AdMob banner size for an AdConfig.
package com.st.adsdk.banner;

import com.google.android.gms.ads.AdSize;

public class BannerSize {

    private final AdSize size;

    public BannerSize(AdSize size) {
        this.size = size;
    }
}
