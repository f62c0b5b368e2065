// Stand-in for the maker's ad SDK: a loader that limits how often its slot is requested.
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequestInfo;

public interface AdLoader {

    void setRequestInfo(AdRequestInfo info);

    /** Whether another request is allowed now. */
    boolean isAvailable();

    void load();
}
