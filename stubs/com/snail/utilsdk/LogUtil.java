// Stand-in for the maker's utils SDK (com.snail.utilsdk): the second name of LogUtils.
package com.snail.utilsdk;

public class LogUtil {

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    public static void d(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
