// Stand-in for the maker's utils SDK (com.snail.utilsdk): whether the device is limited, read as
// the system's low-RAM flag (the original meaning is not known from its callers).
package com.snail.utilsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

    public static boolean isLimited(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
