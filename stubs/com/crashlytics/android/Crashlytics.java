// Stand-in for Crashlytics, the crash reporting service (no registry serves it): records the
// exception to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
