// Stand-in for the network check shipped inside the MoPub SDK: same check as
// com.snail.utilsdk.NetworkUtils.
package com.integralads.avid.library.mopub.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.snail.utilsdk.NetworkUtils.isNetworkAvailable(context);
    }
}
