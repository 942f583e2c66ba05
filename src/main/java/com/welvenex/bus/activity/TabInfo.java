/*
 * Holds the fragment class and arguments that TabsAdapter instantiates for one tab.
 */
package com.welvenex.bus.activity;

import android.os.Bundle;

final class TabInfo {

  final Bundle args;
  final Class<?> clazz;
  private final String tag;

  TabInfo(String tag, Class<?> clazz, Bundle args) {
    this.tag = tag;
    this.clazz = clazz;
    this.args = args;
  }

}
