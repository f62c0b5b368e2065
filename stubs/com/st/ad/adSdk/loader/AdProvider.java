// Stand-in for the maker's ad SDK: gives ads to an AdLoaderProxy (see AdSource: none but a test's).
package com.st.ad.adSdk.loader;

public class AdProvider {
}
