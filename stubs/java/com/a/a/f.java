package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics session API, which is not rebuilt here: a(Context, String)
 * starts a session with the key, a(Context) ends it. Both only log.
 */
public class f {

    public static void a(Context context, String key) {
        Log.i("Flurry", "start session " + key);
    }

    public static void a(Context context) {
        Log.i("Flurry", "end session");
    }
}
