// Stand-in for the maker's ad SDK: slot listener of the prepare/load side (no-op methods to override).
package com.st.ad.adSdk.listener;

import com.st.ad.adSdk.model.AdContent;
import com.st.ad.adSdk.request.AdRequest;
import com.st.adsdk.ad.AdWrapper;

public class AdListener extends BaseAdListener {

    public void onAdLoaded(int slot, AdContent content, boolean fromCache, AdRequest request) {
    }

    public void onAdShown(AdRequest request, AdContent content) {
    }

    public void onAdClicked(AdRequest request, AdContent content) {
    }

    public void onAdFinished(AdContent content) {
    }

    public void onAdClosed(AdRequest request, AdContent content) {
    }

    public void onAdDestroy(AdWrapper ad) {
    }
}
