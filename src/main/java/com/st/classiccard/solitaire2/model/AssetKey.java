package com.st.classiccard.solitaire2.model;

/**
 * A theme asset chosen on the Android side: kind ("background", "cardback" or "cardface"),
 * folder and file, and whether the file is an internal asset. It crosses threads, so it does not
 * change.
 */
public class AssetKey {
    public final String name;
    public final String dir;
    public final String file;
    public final boolean internal;

    public AssetKey(String name, String dir, String file, boolean internal) {
        this.name = name;
        this.dir = dir;
        this.file = file;
        this.internal = internal;
    }

    public String path() {
        return dir + file;
    }
}
