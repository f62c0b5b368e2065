// Stand-in for the maker's stats SDK (com.snail.statics): one event being built. a(key, value)
// adds a value; b() and c() send it, which here means one line in the log with the common
// parameters. The three StatsRecorder names are the same builder: put/record = a, send/commit/
// flush = b, increment counts a key up by one.
package com.snail.statics.b;

import android.util.Log;

import com.snail.statics.SnailStaticsAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class a implements com.snail.statics.core.StatsRecorder, com.snail.statics.event.StatsRecorder,
        com.snail.statics.recorder.StatsRecorder {

    private final String event;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public a(String event) {
        this.event = event;
    }

    public a a(String key, String value) {
        values.put(key, value);
        return this;
    }

    public a a(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public a a(String key, int value) {
        values.put(key, value);
        return this;
    }

    public a a(String key, long value) {
        values.put(key, value);
        return this;
    }

    /** Sends the event. */
    public void b() {
        Log.i(SnailStaticsAPI.TAG, event + " " + values + SnailStaticsAPI.common());
    }

    /** Sends the event at once (the same here: nothing is batched). */
    public void c() {
        b();
    }

    public String values() {
        return values.toString();
    }

    @Override
    public void put(String key, String value) {
        a(key, value);
    }

    @Override
    public void send() {
        b();
    }

    @Override
    public void increment(String key) {
        Object count = values.get(key);
        values.put(key, count instanceof Integer ? (Integer) count + 1 : 1);
    }

    @Override
    public void flush() {
        b();
    }

    @Override
    public void record(String key, String value) {
        a(key, value);
    }

    @Override
    public void commit() {
        b();
    }
}
