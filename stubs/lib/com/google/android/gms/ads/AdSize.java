/*
 * Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads), an ad service that is not
 * rebuilt here: only the members this app calls. A load always gives a plain placeholder ad.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
