// Stand-in for the maker's stats SDK (com.snail.statics): records events to the log
// (android.util.Log, tag "SnailStatics") instead of sending them to the maker's server.
package com.snail.statics;

import android.content.Context;
import android.util.Log;

import com.snail.statics.b.a;
import com.snail.statics.b.d;

import java.util.HashMap;
import java.util.Map;

public class SnailStaticsAPI {

    public static final String TAG = "SnailStatics";

    private static final SnailStaticsAPI instance = new SnailStaticsAPI();

    private static com.snail.statics.a.a params;

    private final Map<String, d> timers = new HashMap<>();

    public static void init(com.snail.statics.a.a initParams, Context context) {
        params = initParams;
        Log.i(TAG, "init " + context.getPackageName() + " g=" + initParams.g() + " " + initParams.common());
    }

    public static SnailStaticsAPI sharedInstance() {
        return instance;
    }

    /** The common parameters given at init, as text for a log line. */
    public static String common() {
        return params == null ? "" : " " + params.common();
    }

    public a trackEvent(String event) {
        return new a(event);
    }

    public synchronized d trackTimerBegin(String event) {
        d timer = new d(event, System.currentTimeMillis());
        timers.put(event, timer);
        return timer;
    }

    /** Logs the event with the time since its trackTimerBegin; nothing when it was not begun. */
    public synchronized void trackTimerEnd(String event) {
        d timer = timers.remove(event);
        if (timer != null) {
            timer.end(System.currentTimeMillis()).b();
        }
    }
}
