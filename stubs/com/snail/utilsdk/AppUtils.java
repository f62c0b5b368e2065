// Stand-in for the maker's utils SDK (com.snail.utilsdk): opens a url (web or market://) with
// ACTION_VIEW. newTask adds FLAG_ACTIVITY_NEW_TASK. Returns false, without crashing, when no app
// handles the url.
package com.snail.utilsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AppUtils {

    public static boolean openUrl(Context context, String url, boolean newTask) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(LogUtils.TAG, "nothing opens " + url);
            return false;
        }
    }
}
