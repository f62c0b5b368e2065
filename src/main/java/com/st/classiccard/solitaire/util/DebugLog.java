package com.st.classiccard.solitaire.util;

import android.util.Log;

/**
 * Debug log; lines are written only while logging is enabled (a debuggable build).
 */
public class DebugLog {
    /** Start of the rank request, for the cost line the complete dialog writes. */
    public static long rankStartTime;
    private static Boolean enabled;

    public static boolean isEnabled() {
        if (enabled == null) {
            android.content.Context context = com.st.classiccard.solitaire.MainApp.getAppContext();
            enabled = context != null && (context.getApplicationInfo().flags
                    & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return enabled;
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }
}
