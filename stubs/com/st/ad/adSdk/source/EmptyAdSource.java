// Stand-in for the maker's ad SDK: the end of a source chain (no ads).
package com.st.ad.adSdk.source;

public class EmptyAdSource implements AdSource {
}
