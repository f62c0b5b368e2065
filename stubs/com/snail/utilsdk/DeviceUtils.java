// Stand-in for the maker's utils SDK (com.snail.utilsdk): device facts. The device id is made once
// (a random UUID) and kept in the preferences store, so it is the same on every run.
package com.snail.utilsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        SpHelper store = SpHelper.getInstance(context);
        String id = store.getString("key_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.putString("key_device_id", id);
        }
        return id;
    }

    /**
     * True on a fresh install (never updated from an older version), read from the package
     * manager; false when that cannot be read.
     */
    public static boolean isEligible(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
