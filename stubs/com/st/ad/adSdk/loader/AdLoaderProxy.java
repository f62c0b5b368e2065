// Stand-in for the maker's ad SDK: the provider side of an AdLoaderImpl.
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequestInfo;

public class AdLoaderProxy {

    private final AdProvider provider;
    private final AdRequestInfo info;
    private final boolean useCache;

    public AdLoaderProxy(AdProvider provider, AdRequestInfo info, boolean useCache) {
        this.provider = provider;
        this.info = info;
        this.useCache = useCache;
    }
}
