package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size: a is the standard 320 x 50 banner.
 */
public class e_2 {

    public static final e_2 a = new e_2(320, 50);

    final int width;
    final int height;

    private e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
