// Stand-in for the maker's utils SDK (com.snail.utilsdk): hands out the one preferences store of
// the app (see SpStore), under the three names its callers use. Each call wraps the file of the
// given context's application, so a new application (a new test) gets its own data.
package com.snail.utilsdk;

import android.content.Context;

public class SpHelper extends PrefsStore {

    private SpHelper(Context context) {
        super(context);
    }

    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    public static PrefsStore getPrefs(Context context) {
        return getInstance(context);
    }

    public static SpStore getStore(Context context) {
        return getInstance(context);
    }

    /** Whether the key has been written, for AdSpChecker. */
    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
