// Stand-in for the maker's ad SDK: a loader in a chain (see AdLoaderChain).
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequest;

public class MagicAdLoader {

    private final CacheAdLoader next;
    private final AdRequest request;

    public MagicAdLoader(CacheAdLoader next, AdRequest request) {
        this.next = next;
        this.request = request;
    }
}
