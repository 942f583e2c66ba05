package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size: BANNER is the standard banner, 50 dp high.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
