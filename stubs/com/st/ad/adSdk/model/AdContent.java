// Stand-in for the maker's ad SDK: one ad of a slot, made by AdManager from an ad a test supplied. Shown, it
// closes at once and is destroyed; recordShow marks it seen (also done by binding it into a
// CombinationAdLayout). Each step is reported to the slot's listeners through AdManager.
package com.st.ad.adSdk.model;

import com.st.ad.adSdk.AdManager;

public class AdContent {

    private final int slot;
    private final boolean fullScreen;
    protected boolean shown;
    protected boolean destroyed;

    public AdContent(int slot, boolean fullScreen) {
        this.slot = slot;
        this.fullScreen = fullScreen;
    }

    public int getSlot() {
        return slot;
    }

    /** A full-screen ad shows by itself; others need a view or dialog to show in. */
    public boolean canShowDirectly() {
        return fullScreen;
    }

    /** Shows, closes and destroys the ad; false when it was destroyed (or shown so) before. */
    public boolean show() {
        if (destroyed) {
            return false;
        }
        recordShow();
        AdManager.getInstance().reportClosed(this);
        destroy();
        return true;
    }

    public void recordShow() {
        if (!shown) {
            shown = true;
            AdManager.getInstance().reportShown(this);
        }
    }

    /** Ads here come from no ad network, Facebook's included. */
    public boolean isFacebookAd() {
        return false;
    }

    /** Every ad here is handed out fresh from its load. */
    public boolean isFromCache() {
        return false;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            AdManager.getInstance().reportDestroyed(this);
        }
    }
}
