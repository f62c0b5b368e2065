// Stand-in for the maker's utils SDK (com.snail.utilsdk): logging to android.util.Log. Debug
// output is on only when the log tag "SnailSdk" is loggable at DEBUG (off by default, as in a
// release build; `setprop log.tag.SnailSdk DEBUG` turns it on).
package com.snail.utilsdk;

import android.util.Log;

public class LogUtils {

    static final String TAG = "SnailSdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
