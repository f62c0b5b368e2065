/*
 * A Runnable that calls the callback's onAdReady when run, and does nothing when the callback is
 * null.
 */
package com.st.classiccard.core.helper;

import com.st.classiccard.core.actor.action.FlyCallback;

class LandTask implements Runnable {
    final FlyCallback callback;

    LandTask(FlyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onAdReady();
        }
    }
}
