// Stand-in for the maker's ad SDK: a slot listener that is told whether a show it waited for succeeded.
package com.st.ad.adSdk.callback;

public interface AdShowResultListener {

    void handleResult(boolean success);
}
