package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK's entry point, which is not rebuilt here: init(Context) starts
 * it, getAds() hands out the ad service.
 */
public class AppBrain {

    private static final AdService ADS = new AdService();

    public static void init(Context context) {
        Log.i("AppBrain", "init");
    }

    public static AdService getAds() {
        return ADS;
    }
}
