package com.welvenex.bus.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.StringIds;

/**
 * Only updates the menu item and shows a toast; it does not write to the store. activity.busStop
 * must be non-null when this is clicked.
 */
class FavoriteClickListener implements View.OnClickListener {

  final BusStopActivity activity;
  final MenuItem menuItem;

  FavoriteClickListener(BusStopActivity activity, MenuItem menuItem) {
    this.activity = activity;
    this.menuItem = menuItem;
  }

  @Override
  public void onClick(View v) {

    // change the status of adding favorite menu item
    menuItem.setIcon(DrawableIds.ic_action_favorite).setTitle(
        StringIds.menu_remove_favorite);

    String msg = activity.getString(StringIds.added_to_favorite,
        activity.busStop.getCode());

    Toast.makeText(activity.mApp, msg, Toast.LENGTH_SHORT).show();
  }
}
