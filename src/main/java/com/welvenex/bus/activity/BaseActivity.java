package com.welvenex.bus.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.welvenex.bus.BusApp;
import com.welvenex.bus.ResourceIds;

/**
 * Sets the layout from getLayoutResId and adds an ad view to it. Subclasses may use mApp only
 * after super.onCreate returns.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

  private com.google.android.gms.ads.f adView;

  protected BusApp mApp;

  /**
   * Get Advertisement Ad Unit ID
   * 
   * @return adUnitId
   */
  protected abstract String getAdUnitId();

  /**
   * This key is passed along in onStart.
   */
  protected abstract String getFlurryKey();

  protected abstract int getLayoutResId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mApp = (BusApp) getApplication();

    // set the layout
    setContentView(getLayoutResId());

    // setup the ads
    setupAd();

  }

  @Override
  public void onDestroy() {

    // adView is null only if setupAd did not complete.
    if (adView != null) {
      adView.a();
    }

    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.b();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.c();
    }
  }

  @Override
  protected void onStart() {

    super.onStart();

    com.a.a.f.a(this, getFlurryKey());
  }

  @Override
  protected void onStop() {

    super.onStop();

    com.a.a.f.a(this);
  }

  /**
   * Must run after setContentView. The layout must contain a ViewGroup with id mainLayout, or
   * addView throws a NullPointerException.
   */
  protected void setupAd() {

    // build the Ad View
    adView = new com.google.android.gms.ads.f(this);
    adView.setAdSize(e_2.a);
    adView.setAdUnitId(getAdUnitId());

    // add the view to the main layout

    ViewGroup layout = (ViewGroup) findViewById(ResourceIds.mainLayout);
    layout.addView(adView);

    // build Ad Req
    b_2 adRequest = new d_2()
        .b(b_2.a).a();

    adView.a(adRequest);
  }

}
