// Stand-in for the maker's ad SDK: the root of the slot listeners (AdManager.addListener, AdEventManager.register). Every
// method is a no-op for subclasses to override.
package com.st.ad.adSdk.listener;

import com.st.ad.adSdk.model.AdContent;
import com.st.adsdk.reward.RewardInfo;

public class BaseAdListener {

    public void onAdFailed(AdContent content) {
    }

    public void onRewarded(RewardInfo info) {
    }
}
