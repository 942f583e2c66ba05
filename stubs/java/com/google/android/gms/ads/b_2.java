package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, built by d_2. a names the emulator as a test device.
 */
public class b_2 {

    public static final String a = "emulator";
}
