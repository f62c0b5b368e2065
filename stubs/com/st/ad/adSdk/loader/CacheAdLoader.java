// Stand-in for the maker's ad SDK: a loader in a chain that may answer from the cache (see AdLoaderChain).
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequest;

public class CacheAdLoader {

    private final NetworkDataLoader next;
    private final AdRequest request;
    private final boolean useCache;

    public CacheAdLoader(NetworkDataLoader next, AdRequest request, boolean useCache) {
        this.next = next;
        this.request = request;
        this.useCache = useCache;
    }
}
