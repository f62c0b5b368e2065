// Stand-in for the maker's stats SDK (com.snail.statics): an event builder (see b.a).
package com.snail.statics.core;

public interface StatsRecorder {

    void put(String key, String value);

    void send();
}
