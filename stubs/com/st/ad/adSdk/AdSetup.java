// Stand-in for the maker's ad SDK: what an AdSetupCallback sets for one load of a slot: listeners and the request
// configurator (see AdManager.load).
package com.st.ad.adSdk;

import com.st.ad.adSdk.callback.AdRequestConfigurator;
import com.st.ad.adSdk.listener.BaseAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdSetup {

    final List<BaseAdListener> listeners = new ArrayList<>();
    AdRequestConfigurator configurator;

    public void addListener(BaseAdListener listener) {
        listeners.add(listener);
    }

    public void setConfigurator(AdRequestConfigurator configurator) {
        this.configurator = configurator;
    }
}
