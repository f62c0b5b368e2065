// Stand-in for the maker's stats SDK (com.snail.statics): the init parameters. Field b holds the
// common key-values that go with every event; g() is a number the app may override (logged at
// init only).
package com.snail.statics.a;

import android.content.Context;

public class a {

    protected final com.snail.statics.b.a b = new com.snail.statics.b.a("common");

    public a(Context context) {
    }

    public int g() {
        return 0;
    }

    /** The common key-values, for SnailStaticsAPI. */
    public String common() {
        return b.values();
    }
}
