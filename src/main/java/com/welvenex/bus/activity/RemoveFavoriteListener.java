/*
 * Runs when the removal confirmation is answered: deletes the favorite row by the stop's id,
 * switches the menu item back to its add state, marks the in-memory stop as not favorite and shows
 * a toast.
 */
package com.welvenex.bus.activity;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.Toast;

import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.StringIds;

class RemoveFavoriteListener implements DialogInterface.OnClickListener {

  final BusStopActivity activity;
  final MenuItem menuItem;

  RemoveFavoriteListener(BusStopActivity activity, MenuItem menuItem) {
    this.activity = activity;
    this.menuItem = menuItem;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    // we remove the favorite
    activity.stopStore.removeFavorite((int) activity.busStop.getId());

    // change the status of adding favorite menu item
    menuItem.setIcon(DrawableIds.ic_action_not_favorite).setTitle(
        StringIds.menu_add_favorite);
    // Keeps busStop in step with the store, so the next favorite click opens the add dialog.
    activity.busStop.setFavorite(0);

    String title = activity.getString(StringIds.removed_to_favorite,
        activity.busStop.getCode());

    Toast.makeText(activity.getApplicationContext(), title,
        Toast.LENGTH_SHORT).show();
  }

}
