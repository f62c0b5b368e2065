// Stand-in for the maker's ad SDK: the innermost loader of a chain (see AdLoaderChain).
package com.st.ad.adSdk.loader;

public class NetworkDataLoader {
}
