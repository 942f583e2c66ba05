package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner view, which is not rebuilt here: a plain placeholder
 * that shows "Ad" once a request is loaded. a() destroys, b() pauses, c() resumes.
 */
public class f extends TextView {

    private e_2 adSize;
    private String adUnitId;

    public f(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 request) {
        float density = getResources().getDisplayMetrics().density;
        setHeight((int) (adSize.height * density));
        setText("Ad " + adUnitId);
        setVisibility(VISIBLE);
    }

    public void a() {
        setVisibility(GONE);
    }

    public void b() {
    }

    public void c() {
    }
}
