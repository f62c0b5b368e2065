// Stand-in for the maker's utils SDK (com.snail.utilsdk): the same store as SpStore with strings;
// save* writes what put* writes.
package com.snail.utilsdk;

import android.content.Context;

public class PrefsStore extends SpStore {

    PrefsStore(Context context) {
        super(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
