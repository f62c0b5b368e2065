// Stand-in for the maker's utils SDK (com.snail.utilsdk), the daily-active gate: a(context, now)
// answers whether now falls on another calendar day than the last check that passed, and stores
// the day in the preferences store when it does.
package com.snail.utilsdk;

import android.content.Context;

import java.util.Calendar;

public class a_2 {

    public static a a(Context context, long nowMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMs);
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        SpHelper store = SpHelper.getInstance(context);
        boolean newDay = store.getInt("key_last_active_day", 0) != day;
        if (newDay) {
            store.putInt("key_last_active_day", day);
        }
        return new a(newDay);
    }

    public static class a {
        private final boolean newDay;

        a(boolean newDay) {
            this.newDay = newDay;
        }

        /** True when this is the first check of the day. */
        public boolean a() {
            return newDay;
        }
    }
}
