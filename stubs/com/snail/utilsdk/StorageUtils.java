// Stand-in for the maker's utils SDK (com.snail.utilsdk): whether shared (external) storage is
// mounted and writable.
package com.snail.utilsdk;

import android.os.Environment;

public class StorageUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
