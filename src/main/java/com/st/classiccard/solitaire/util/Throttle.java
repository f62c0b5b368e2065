package com.st.classiccard.solitaire.util;

/**
 * Drops a click that comes within the given interval of the last accepted one.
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
        long now = System.currentTimeMillis();
        if (now - lastTime < interval) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
