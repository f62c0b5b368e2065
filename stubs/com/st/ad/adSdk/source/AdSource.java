// Stand-in for the maker's ad SDK: where a slot's ads come from. Here the only source of ads is a test's own
// AdManager.supplyAd; the source chain the app builds is kept as given.
package com.st.ad.adSdk.source;

public interface AdSource {
}
