// Stand-in for the AdMob SDK (play-services-ads: no registry serves it): the banner size
// constants the code names, in dp (-1 = full width, -2 = height that fits the screen).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
