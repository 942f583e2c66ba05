/*
 * Base for screens that show fragments as tabs. It wires a TabHost and ViewPager through
 * TabsAdapter, calls the subclass's populateTabs hook, and saves and restores the selected tab by
 * its tag.
 */
package com.welvenex.bus.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;

/**
 * Activity using Tab base UI represented as Fragment
 */
public abstract class TabBasedActivity extends BaseActivity {

  protected TabHost mTabHost;

  protected TabsAdapter mTabsAdapter;
  public ViewPager mViewPager;

  protected View createTabView(Context ctx, String tabCaption, Drawable drawable) {

    // create a text tab
    View tabView = LayoutInflater.from(ctx).inflate(
        LayoutIds.tab_indicator_holo, mTabHost.getTabWidget(), false);

    TextView textView = (TextView) tabView.findViewById(ResourceIds.title);
    // Captions show uppercased in the default locale, e.g. "inbound" as "INBOUND".
    textView.setText(tabCaption.toUpperCase());

    return tabView;

  }

  /**
   * The current agency's name; none by default.
   */
  protected CharSequence getAgency() {
    return "";
  }

  @Override
  protected String getAdUnitId() {
    return mApp.getAdUnitId();
  }

  @Override
  protected String getFlurryKey() {
    return mApp.getFlurryKey();
  }

  @Override
  protected int getLayoutResId() {
    return LayoutIds.activity_tab_based;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mTabHost = (TabHost) findViewById(android.R.id.tabhost);
    // setup is needed before tabs can be added to a TabHost found by id.
    mTabHost.setup();

    mViewPager = (ViewPager) findViewById(ResourceIds.pager);

    // The adapter must exist before populateTabs, which adds tabs through it.
    mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

    populateTabs();

    // The saved tag only selects a tab if populateTabs has already added one with that tag.
    if (savedInstanceState != null) { // restore selected tab
      mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The current tab tag is stored under "tab" for onCreate to read back.
    super.onSaveInstanceState(outState);
    // save selected tab
    outState.putString("tab", mTabHost.getCurrentTabTag());
  }

  /**
   * Hook for populating tab and callback to implementent
   */
  protected abstract void populateTabs();

}
