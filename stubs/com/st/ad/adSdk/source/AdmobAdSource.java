// Stand-in for the maker's ad SDK: an AdMob source in front of the next one (see AdSource).
package com.st.ad.adSdk.source;

import com.st.ad.adSdk.config.AdConfig;

public class AdmobAdSource implements AdSource {

    private final AdSource next;
    private final AdConfig config;

    public AdmobAdSource(AdSource next, AdConfig config) {
        this.next = next;
        this.config = config;
    }
}
