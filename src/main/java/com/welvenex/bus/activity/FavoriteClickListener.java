package com.welvenex.bus.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.StringIds;

/**
 * Runs after the dialog saved the favorite: re-reads the stop from the store, so that the activity
 * holds its row id and favorite position, updates the menu item and shows a toast. activity.busStop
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
    activity.busStop = activity.stopStore.findByCode(activity.busStop.getCode());

    // change the status of adding favorite menu item
    menuItem.setIcon(DrawableIds.ic_action_favorite).setTitle(
        StringIds.menu_remove_favorite);

    String msg = activity.getString(StringIds.added_to_favorite,
        activity.busStop.getCode());

    Toast.makeText(activity.mApp, msg, Toast.LENGTH_SHORT).show();
  }
}
