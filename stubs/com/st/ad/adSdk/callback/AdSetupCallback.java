// Stand-in for the maker's ad SDK: sets up a slot prepared with AdManager.prepare, on its first load (onCreate) and on each
// later load (onUpdate).
package com.st.ad.adSdk.callback;

import com.st.ad.adSdk.AdSetup;

public interface AdSetupCallback {

    void onCreate(AdSetup builder);

    void onUpdate(AdSetup builder);
}
