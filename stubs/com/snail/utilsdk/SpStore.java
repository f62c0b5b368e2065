// Stand-in for the maker's utils SDK (com.snail.utilsdk): the key-value store behind SpHelper,
// PrefsStore and SpStore, one SharedPreferences file for all of them. Values persist across runs.
package com.snail.utilsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {

    final SharedPreferences preferences;

    SpStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("snail_utilsdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
