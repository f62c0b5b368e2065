// Stand-in for the maker's ad SDK: a source chain (see AdSource).
package com.st.ad.adSdk.source;

import com.st.ad.adSdk.config.AdConfig;

public class ChainedAdSource implements AdSource {

    private final AdSource first;
    private final AdConfig config;
    private final boolean fallThrough;

    public ChainedAdSource(AdSource first, AdConfig config, boolean fallThrough) {
        this.first = first;
        this.config = config;
        this.fallThrough = fallThrough;
    }
}
