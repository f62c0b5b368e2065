// Stand-in for the maker's ad SDK: what an AdLoadCallback sets for one load or show of a slot: listeners, the
// config callback and the ad source (see AdManager.loadAd).
package com.st.ad.adSdk;

import com.st.ad.adSdk.callback.AdConfigCallback;
import com.st.ad.adSdk.listener.BaseAdListener;
import com.st.ad.adSdk.source.AdSource;

import java.util.ArrayList;
import java.util.List;

public class AdLoadBuilder {

    final List<BaseAdListener> listeners = new ArrayList<>();
    AdConfigCallback configCallback;
    AdSource source;

    public void addListener(BaseAdListener listener) {
        listeners.add(listener);
    }

    public void setConfigCallback(AdConfigCallback callback) {
        configCallback = callback;
    }

    public void setAdSource(AdSource source) {
        this.source = source;
    }
}
