// Stand-in for the maker's ad SDK: holds the source a builder is given (see AdSource).
package com.st.ad.adSdk.source;

public class AdSourceHolder implements AdSource {

    private final AdSource source;

    public AdSourceHolder(AdSource source) {
        this.source = source;
    }
}
