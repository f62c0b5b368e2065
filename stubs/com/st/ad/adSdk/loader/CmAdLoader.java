// Stand-in for the maker's ad SDK: the outer loader of a chain; setEnabled switches a slot's loader on or off
// (kept; loading here does not depend on it).
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequest;

import java.util.HashSet;
import java.util.Set;

public class CmAdLoader {

    private static final Set<Integer> enabledSlots = new HashSet<>();

    private final MagicAdLoader next;
    private final AdRequest request;

    public CmAdLoader(MagicAdLoader next, AdRequest request) {
        this.next = next;
        this.request = request;
    }

    public static synchronized void setEnabled(int slot, boolean enabled) {
        if (enabled) {
            enabledSlots.add(slot);
        } else {
            enabledSlots.remove(slot);
        }
    }
}
