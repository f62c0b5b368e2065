// Stand-in for the maker's ad SDK: the SDK's own listener that builders add beside the app's (it
// overrides nothing here). All of them are alike, so a slot keeps one however often it is added.
package com.st.ad.adSdk.listener;

public class DefaultAdListener extends BaseAdListener {

    @Override
    public boolean equals(Object other) {
        return other instanceof DefaultAdListener;
    }

    @Override
    public int hashCode() {
        return DefaultAdListener.class.hashCode();
    }
}
