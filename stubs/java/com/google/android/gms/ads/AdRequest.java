package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request, built by its Builder. DEVICE_ID_EMULATOR names the
 * emulator as a test device.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    /**
     * Stand-in for the request builder: addTestDevice(String) names a test device, build() builds.
     */
    public static class Builder {

        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
