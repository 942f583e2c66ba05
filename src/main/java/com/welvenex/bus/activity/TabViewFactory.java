package com.welvenex.bus.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the page shown is the ViewPager's fragment.
 */
class TabViewFactory implements TabHost.TabContentFactory {

  private final Context context;

  TabViewFactory(Context context) {
    this.context = context;
  }

  @Override
  public View createTabContent(String tag) {
    return new View(context);
  }

}
