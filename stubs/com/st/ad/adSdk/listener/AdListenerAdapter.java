// Stand-in for the maker's ad SDK: slot listener of the registerAd/loadAd side (no-op methods to override).
package com.st.ad.adSdk.listener;

import com.st.ad.adSdk.config.AdConfig;
import com.st.ad.adSdk.content.AdContent;

public class AdListenerAdapter extends BaseAdListener {

    public void onAdLoaded(AdContent content) {
    }

    public void onAdClosed(AdConfig config, AdContent content) {
    }
}
