/*
 * Base for the app's screens. On create it casts the application to BusApp, sets the subclass
 * layout and attaches a banner ad to it. It then forwards pause, resume and destroy to that ad,
 * and opens and closes an analytics session in onStart and onStop. Subclasses supply the ad unit
 * id, analytics key and layout id through the three abstract getters, which may read mApp.
 */
package com.welvenex.bus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welvenex.bus.BusApp;
import com.welvenex.bus.ResourceIds;

public abstract class BaseActivity extends AppCompatActivity {

  private AdView adView;

  protected BusApp mApp;

  /**
   * Get Advertisement Ad Unit ID
   * 
   * @return adUnitId
   */
  protected abstract String getAdUnitId();

  protected abstract String getFlurryKey();

  protected abstract int getLayoutResId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before setupAd runs, since subclass getAdUnitId implementations read mApp.
    mApp = (BusApp) getApplication();

    // set the layout
    setContentView(getLayoutResId());

    // setup the ads
    setupAd();

  }

  @Override
  public void onDestroy() {

    if (adView != null) {
      adView.destroy();
    }

    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  protected void onStart() {

    super.onStart();

    FlurryAgent.onStartSession(this, getFlurryKey());
  }

  @Override
  protected void onStop() {

    super.onStop();

    FlurryAgent.onEndSession(this);
  }

  protected void setupAd() {

    // build the Ad View
    adView = new AdView(this);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(getAdUnitId());

    // add the view to the main layout

    ViewGroup layout = (ViewGroup) findViewById(ResourceIds.mainLayout);
    // The layout from getLayoutResId must hold a ViewGroup with id mainLayout; the banner is
    // appended as its last child.
    layout.addView(adView);

    // build Ad Req
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

    adView.loadAd(adRequest);
  }

}
