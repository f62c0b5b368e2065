// Stand-in for the maker's ad SDK: event listeners of a slot; they are the slot's listeners in AdManager.
package com.st.ad.adSdk;

import com.st.ad.adSdk.listener.BaseAdListener;

public class AdEventManager {

    private static final AdEventManager instance = new AdEventManager();

    public static AdEventManager getInstance() {
        return instance;
    }

    public void register(int slot, BaseAdListener listener) {
        AdManager.getInstance().addListener(slot, listener);
    }

    public void unregister(int slot, BaseAdListener listener) {
        AdManager.getInstance().removeListener(slot, listener);
    }
}
