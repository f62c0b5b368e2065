// Stand-in for the maker's ad SDK: fills the AdConfig of a slot (see AdManager.loadAd).
package com.st.ad.adSdk.callback;

import com.st.ad.adSdk.config.AdConfig;

public interface AdConfigCallback {

    void configure(AdConfig config);
}
