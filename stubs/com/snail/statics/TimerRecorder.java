// Stand-in for the maker's stats SDK (com.snail.statics): adds up play time. setLastPausedMs marks
// the moment of the last start or pause (getLastStopMs reads it back); each setLastPlayMs adds one
// stretch of play; duration() is the sum, in the unit given to the constructor.
package com.snail.statics;

import java.util.concurrent.TimeUnit;

public class TimerRecorder {

    private final TimeUnit unit;
    private long lastPausedMs;
    private long totalMs;

    public TimerRecorder(TimeUnit unit) {
        this.unit = unit;
    }

    public void setLastPausedMs(long ms) {
        lastPausedMs = ms;
    }

    public long getLastStopMs() {
        return lastPausedMs;
    }

    public void setLastPlayMs(long ms) {
        totalMs += ms;
    }

    public long duration() {
        return unit.convert(totalMs, TimeUnit.MILLISECONDS);
    }
}
