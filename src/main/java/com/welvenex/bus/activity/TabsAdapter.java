/*
 * Keeps a TabHost and a ViewPager in step: tab changes move the pager, and page swipes select the
 * tab. Each addTab appends a TabInfo and a tab spec in the same order, so list index, tab index
 * and page position match. The pager builds each page's fragment from that TabInfo.
 */
package com.welvenex.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class TabsAdapter extends FragmentPagerAdapter implements
    ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

  private final AppCompatActivity activity;
  private final TabHost tabHost;
  private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
  private final ViewPager viewPager;

  public TabsAdapter(AppCompatActivity activity, TabHost tabHost,
      ViewPager pager) {
    super(activity.getSupportFragmentManager());

    this.activity = activity;
    this.tabHost = tabHost;
    this.viewPager = pager;

    this.tabHost.setOnTabChangedListener(this);
    // The adapter registers itself with both views, so callers only construct it.
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  public void clearTabs() {
    tabs.clear();
    tabHost.clearAllTabs();
    notifyDataSetChanged();
  }

  @Override
  public void onPageSelected(int position) {
    TabWidget widget = tabHost.getTabWidget();
    int oldFocusability = widget.getDescendantFocusability();
    // Blocking descendant focus while switching the tab keeps the tab widget from taking focus
    // from the page; the old setting is restored afterwards.
    widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    tabHost.setCurrentTab(position);
    widget.setDescendantFocusability(oldFocusability);
    // we need to re-populate the actionbar
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    // noop
  }

  public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {

    tabSpec.setContent(new TabViewFactory(activity));
    String tag = tabSpec.getTag();

    TabInfo info = new TabInfo(tag, clss, args);
    tabs.add(info);

    tabHost.addTab(tabSpec);

    notifyDataSetChanged();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // noop
  }

  @Override
  public int getCount() {
    return tabs.size();
  }

  @Override
  public Fragment getItem(int position) {
    TabInfo info = tabs.get(position);
    // Called only when the fragment manager has no fragment for this position; it creates one from
    // the stored class name and arguments.
    return Fragment.instantiate(activity, info.clazz.getName(),
        info.args);
  }

  @Override
  public void onTabChanged(String tabId) {
    int position = tabHost.getCurrentTab();
    // change in tab updates the view pager
    if (viewPager.getCurrentItem() != position) {
      viewPager.setCurrentItem(position);
    }
  }

}
