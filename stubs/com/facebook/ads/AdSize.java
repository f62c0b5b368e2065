// Stand-in for the Facebook Audience Network SDK's banner size (the served SDK's classes fail
// bytecode verification under Robolectric): the constant the code names, in dp (-1 = full width).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
