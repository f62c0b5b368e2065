// Stand-in for the maker's ad SDK: a Facebook banner size for a request.
package com.st.adsdk.size;

import com.facebook.ads.AdSize;

public class FacebookBannerSize {

    private final AdSize size;

    public FacebookBannerSize(AdSize size) {
        this.size = size;
    }
}
