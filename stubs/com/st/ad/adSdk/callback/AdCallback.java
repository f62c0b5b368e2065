// Stand-in for the maker's ad SDK: an object told of loaded ads.
package com.st.ad.adSdk.callback;

import com.st.ad.adSdk.content.AdContent;

public interface AdCallback {

    void onAdLoaded(AdContent content);
}
