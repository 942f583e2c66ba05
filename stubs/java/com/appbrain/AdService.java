package com.appbrain;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the AppBrain ad service: showOfferWall(Activity) opens the offer wall, here a plain
 * dialog with no offers.
 */
public class AdService {

    public void showOfferWall(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Offer wall")
                .setMessage("No offers (ad SDK stand-in)")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
