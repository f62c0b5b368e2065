// Stand-in for the maker's utils SDK (com.snail.utilsdk): opens a store page url, as
// AppUtils.openUrl does.
package com.snail.utilsdk;

import android.content.Context;

public class MarketUtils {

    public static boolean openMarket(Context context, String url, boolean newTask) {
        return AppUtils.openUrl(context, url, newTask);
    }
}
