// Stand-in for the maker's ad SDK: asks the app's one preferences store (com.snail.utilsdk.SpHelper)
// whether a key has been written.
package com.st.ad.adSdk.prefs;

import android.app.ActivityThread;

import com.snail.utilsdk.SpHelper;

public class AdSpChecker {

    public static boolean hasKey(String key) {
        return SpHelper.getInstance(ActivityThread.currentApplication()).contains(key);
    }
}
