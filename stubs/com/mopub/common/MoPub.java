// Stand-in for the MoPub ad SDK (no registry serves it): the activity hook the code calls,
// recorded to the log.
package com.mopub.common;

import android.app.Activity;
import android.util.Log;

public class MoPub {

    public static void onDestroy(Activity activity) {
        Log.i("MoPub", "onDestroy " + activity.getClass().getSimpleName());
    }
}
