// Stand-in for the maker's ad SDK: the loader chain of a slot on the prepare/load side.
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequest;

public interface AdChain {

    /** False while a load of the chain is under way. */
    boolean isIdle();

    /** Moves on after the current ad was shown or clicked. */
    void proceed();

    void update(AdRequest request);
}
