// Stand-in for the maker's ad SDK: an AdMob banner size for a request.
package com.st.adsdk.size;

import com.google.android.gms.ads.AdSize;

public class AdmobBannerSize {

    private final AdSize size;

    public AdmobBannerSize(AdSize size) {
        this.size = size;
    }
}
