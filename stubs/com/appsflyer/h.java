// Stand-in for AppsFlyer's event tracker (com.appsflyer.h as the code calls it: c() gives the
// tracker, a(context, event, values) tracks an event): records each event to the log. The served
// af-android-sdk keeps its com.appsflyer.h internal, without these members.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class h {

    private static final h instance = new h();

    public static h c() {
        return instance;
    }

    public void a(Context context, String event, Map<String, Object> values) {
        Log.i("AppsFlyer", event + (values == null ? "" : " " + values));
    }
}
