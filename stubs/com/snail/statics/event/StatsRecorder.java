// Stand-in for the maker's stats SDK (com.snail.statics): an event builder that counts (see b.a).
package com.snail.statics.event;

public interface StatsRecorder {

    void increment(String key);

    void flush();
}
