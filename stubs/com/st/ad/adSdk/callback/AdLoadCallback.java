// Stand-in for the maker's ad SDK: sets up a slot registered with AdManager.registerAd, once per load (configureRequest) and
// once per show (configureShow).
package com.st.ad.adSdk.callback;

import com.st.ad.adSdk.AdLoadBuilder;

public interface AdLoadCallback {

    void configureRequest(AdLoadBuilder builder);

    void configureShow(AdLoadBuilder builder);
}
