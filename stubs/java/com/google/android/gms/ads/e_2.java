package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size: a is the standard banner, 50 dp high.
 */
public class e_2 {

    public static final e_2 a = new e_2(50);

    final int height;

    private e_2(int height) {
        this.height = height;
    }
}
