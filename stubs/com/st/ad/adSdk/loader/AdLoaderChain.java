// Stand-in for the maker's ad SDK: a chain over nested loaders. Loads end at once here (an ad is
// there or not, see AdManager), so the chain is always idle and has nothing to move past.
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequest;

public class AdLoaderChain implements AdChain {

    private final CmAdLoader loader;
    private AdRequest request;

    public AdLoaderChain(CmAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean isIdle() {
        return true;
    }

    @Override
    public void proceed() {
    }

    @Override
    public void update(AdRequest request) {
        this.request = request;
    }
}
