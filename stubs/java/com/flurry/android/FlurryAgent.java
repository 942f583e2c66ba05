package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics session API, which is not rebuilt here:
 * onStartSession(Context, String) starts a session with the key, onEndSession(Context) ends it.
 * Both only log.
 */
public class FlurryAgent {

    public static void onStartSession(Context context, String key) {
        Log.i("Flurry", "start session " + key);
    }

    public static void onEndSession(Context context) {
        Log.i("Flurry", "end session");
    }
}
