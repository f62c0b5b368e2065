// Stand-in for the maker's utils SDK (com.snail.utilsdk): same check as NetworkUtils.
package com.snail.utilsdk;

import android.content.Context;

public class NetworkStateUtils {

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
