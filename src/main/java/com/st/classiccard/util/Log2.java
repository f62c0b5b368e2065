package com.st.classiccard.util;

import com.badlogic.gdx.Gdx;

/**
 * Log output of the game side. Logging is off in release builds.
 */
public class Log2 {
    private static final boolean RELEASE = true;

    public static void log(String tag, String msg) {
        if (Gdx.app != null) {
            Gdx.app.log(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return !RELEASE;
    }

    public static boolean isRelease() {
        return RELEASE;
    }
}
