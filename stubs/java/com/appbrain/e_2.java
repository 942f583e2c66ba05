package com.appbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK's entry point, which is not rebuilt here: b(Context) starts it,
 * a() hands out the ad service, whose b(Activity) opens the offer wall, here a plain dialog with
 * no offers.
 */
public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    public static void b(Context context) {
        Log.i("AppBrain", "init");
    }

    public static e_2 a() {
        return INSTANCE;
    }

    public void b(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Offer wall")
                .setMessage("No offers (ad SDK stand-in)")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
