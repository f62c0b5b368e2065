// Stand-in for the maker's stats SDK (com.snail.statics): a running timer for one event, from
// SnailStaticsAPI.trackTimerBegin until trackTimerEnd logs its duration.
package com.snail.statics.b;

public class d {

    final String event;
    final long startMs;

    public d(String event, long startMs) {
        this.event = event;
        this.startMs = startMs;
    }

    /** Ends the timer at endMs: the event with its duration in milliseconds. */
    public a end(long endMs) {
        return new a(event).a("duration_ms", endMs - startMs);
    }
}
