package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner view, which is not rebuilt here: a plain placeholder
 * that shows "Ad" once a request is loaded.
 */
public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setHeight((int) (adSize.height * density));
        setText("Ad " + adUnitId);
        setVisibility(VISIBLE);
    }

    public void destroy() {
        setVisibility(GONE);
    }

    public void pause() {
    }

    public void resume() {
    }
}
