package com.st.classiccard.solitaire.util;

import android.os.SystemClock;

/**
 * Drops a click that comes within the given interval of the last accepted one (uptime clock).
 */
public class Throttle {
    private final long interval;
    private long lastTime;

    public Throttle(long interval) {
        this.interval = interval;
    }

    /**
     * True means "drop this click"; otherwise the click is accepted and the interval starts again.
     */
    public boolean isThrottled() {
        long now = SystemClock.uptimeMillis();
        if (now - lastTime < interval) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
