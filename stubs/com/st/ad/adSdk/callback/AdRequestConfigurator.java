// Stand-in for the maker's ad SDK: fills the AdRequest of a slot (see AdManager.load).
package com.st.ad.adSdk.callback;

import com.st.ad.adSdk.request.AdRequest;

public interface AdRequestConfigurator {

    void configure(AdRequest request);
}
