// Stand-in for the maker's ad SDK: the kinds of ad a slot may take (network and format).
package com.st.adsdk;

public enum AdStyle {
    mopub_banner, mopub_native, admob_banner, admob_native, admob_interstitial, fb_banner, fb_native,
    fb_interstitial, fb_rewards_vedio, mopub_rewards_vedio, admob_rewards_vedio
}
