package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request builder: b(String) names a test device, a() builds.
 */
public class d_2 {

    public d_2 b(String device) {
        return this;
    }

    public b_2 a() {
        return new b_2();
    }
}
