/*
 * Looks up the advertising ID on its own thread through the owner's queryAdvertisingId. A
 * non-empty result is cached in the owner's preferences; otherwise the owner's googleAid is set to
 * an empty string rather than left null.
 */
package com.st.classiccard.solitaire.data;

import android.content.Context;
import android.text.TextUtils;

class AdIdFetcher implements Runnable {

    final AttributionData owner;
    final Context context;

    AdIdFetcher(AttributionData owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.googleAid = owner.queryAdvertisingId(context);
        if(!TextUtils.isEmpty(owner.googleAid)) {
            owner.prefs.saveString(" key_google_aid", owner.googleAid);
        } else {
            owner.googleAid = "";
        }
    }
}
