// Stand-in for the maker's stats SDK (com.snail.statics): an event builder (see b.a).
package com.snail.statics.recorder;

public interface StatsRecorder {

    void record(String key, String value);

    void commit();
}
