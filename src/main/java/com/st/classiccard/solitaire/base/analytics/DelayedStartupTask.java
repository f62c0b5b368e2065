/*
 * Posted by SolitaireAnalytics.startDelayedInit to run 200 ms later. When result.a() is true it
 * sends an "active" event to both Snail and Firebase, and on every run it then hands over to
 * scheduleAliveAlarm.
 */
package com.st.classiccard.solitaire.base.analytics;

import android.content.Context;

import com.snail.utilsdk.a_2;

// 初始化收集数据
final class DelayedStartupTask implements Runnable {
    final a_2.a result;
    final Context appContext;

    DelayedStartupTask(a_2.a result, Context appContext) {
        this.result = result;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        if (result.a()) {
            SolitaireAnalytics.trackEvent("active").c();
            // Relies on firebase already being set, which startDelayedInit ensures by calling
            // initFirebase before posting this task.
            SolitaireAnalytics.firebase.logEvent("active",null);
        }
        SolitaireAnalytics.scheduleAliveAlarm(appContext);
    }
}
