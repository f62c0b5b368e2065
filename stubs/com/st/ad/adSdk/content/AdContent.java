// Stand-in for the maker's ad SDK: the ad of the registerAd/loadAd side; the same ad as model.AdContent, which it
// extends (AdManager makes only these).
package com.st.ad.adSdk.content;

public class AdContent extends com.st.ad.adSdk.model.AdContent {

    public AdContent(int slot, boolean fullScreen) {
        super(slot, fullScreen);
    }

    public boolean isFullScreen() {
        return canShowDirectly();
    }

    public boolean isAvailable() {
        return !shown && !destroyed;
    }

    public void release() {
        destroy();
    }
}
