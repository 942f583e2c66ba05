/*
 * Shows one bus stop, chosen by the code that start puts in the intent. The stop is first read
 * from the local StopDao; if none is stored, the arrival fragment can supply it later through
 * onLoadBusStop. The options menu holds a favorite toggle, hidden until a stop is known, and a
 * refresh item the activity leaves unhandled so fragments receive it. Adding a favorite goes
 * through FavoriteEditorDialog and FavoriteClickListener, and removing goes through a confirmation
 * dialog and RemoveFavoriteListener; both listeners update busStop and the menu item.
 */
package com.welvenex.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.StringIds;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.fragment.BusArrivalFragment.OnLoadBusStopListener;
import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.ui.FavoriteEditorDialog;
import com.welvenex.bus.util.DialogHelper;

public class BusStopActivity extends BaseActivity implements
    ApiServiceProvider, OnLoadBusStopListener {

  private static final String TAG = BusStopActivity.class.getSimpleName();

  /**
   * Read once when the class loads; gates the verbose and debug logs below.
   */
  private static final boolean loggable = Log.isLoggable(TAG, Log.VERBOSE);

  protected BusStop busStop;

  protected TextView descriptionView;
  protected String stopId;
  protected TextView stopNameView;

  StopDao stopStore;

  private void loadBusStop() {
    if (loggable) {
      Log.v(TAG, "loadBusStop: " + stopId);
    }

    // May be null when the stop is not stored; the menu then hides the favorite item.
    busStop = stopStore.findByCode(stopId);

    // refresh the menu
    invalidateOptionsMenu();
  }

  public static final void start(Activity activity, String code) {
    Intent intent = new Intent(activity, BusStopActivity.class);
    intent.putExtra("extra.bus.stopid", code);
    activity.startActivity(intent);
  }

  private void addFavorite(MenuItem menuItem) {
    FavoriteEditorDialog dialog = new FavoriteEditorDialog(this,
        stopStore);

    FavoriteClickListener listener = new FavoriteClickListener(this, menuItem);
    dialog.openForStop(busStop, false, listener);
  }

  private void updateUi() {

    if (loggable) {
      Log.d(TAG, "updateui: " + busStop);
    }

    if (busStop != null) {
      String stopName = busStop.getAlias();
      String description = busStop.getName();

      // Alias and name collapse to one line when the alias is empty or matches the name ignoring
      // case. For example, alias "Home" with name "Main St" shows both, while alias "main st"
      // shows only "Main St" and hides the description.
      if (TextUtils.isEmpty(stopName) || stopName.equalsIgnoreCase(description)) {
        stopName = description;
        description = "";
      }

      stopNameView.setText(stopName);

      if ("".equals(description)) {
        descriptionView.setVisibility(View.GONE);
      } else {
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
      }
    }

  }

  private void removeFavorite(MenuItem menuItem) {
    String title = getString(StringIds.remove_favorite_conf, busStop.getCode());

    DialogHelper.showDialog(this, StringIds.confirmation, title,
        StringIds.remove, new RemoveFavoriteListener(this, menuItem));
  }

  @Override
  protected String getAdUnitId() {
    return mApp.getAdUnitId();
  }

  @Override
  public BusApi getApiService() {
    return mApp.getApiService();
  }

  @Override
  protected String getFlurryKey() {
    return mApp.getFlurryKey();
  }

  @Override
  protected int getLayoutResId() {
    return LayoutIds.activity_bus_stop;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d(TAG, "oncreate");

    // do init
    stopId = getIntent().getStringExtra("extra.bus.stopid");

    // The title shows the raw code, e.g. "#1234", even before the stop is loaded.
    setTitle("#" + stopId);

    stopNameView = (TextView) findViewById(ResourceIds.stop_name);
    descriptionView = (TextView) findViewById(ResourceIds.description);

    // init stop store
    stopStore = new StopDao(mApp);

    // Loaded before updateUi so the labels fill at once when the stop is stored.
    loadBusStop();
    updateUi();

    // set the action bar to up navigation mode
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    MenuItemCompat.setShowAsAction(menu.add(0, 0, 0, StringIds.menu_add_favorite)
        .setIcon(DrawableIds.ic_action_not_favorite), MenuItem.SHOW_AS_ACTION_ALWAYS);

    MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, StringIds.menu_refresh).setIcon(
        DrawableIds.ic_action_refresh), MenuItem.SHOW_AS_ACTION_ALWAYS);

    return true;
  }

  @Override
  public void onLoadBusStop(BusStop stop) {
    // A stop already read from the store is kept, so its favorite state is not replaced by the
    // fragment's copy.
    if (busStop == null) {
      busStop = stop;
      updateUi();
    }

    // refresh the menu
    invalidateOptionsMenu();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    boolean result = true;

    // Ids match onCreateOptionsMenu: 0 is favorite and 1 is refresh; any other id, such as the up
    // button, closes the screen.
    switch (item.getItemId()) {
    case 0: // favorite

      if (busStop.isFavorite()) {
        removeFavorite(item);
      } else {
        addFavorite(item);
      }

      break;

    case 1: // refresh
      // Returning false lets the framework pass refresh on to the fragments.
      result = false;
      break;

    default:
      finish();
    }

    return result;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (loggable) {
      Log.v(TAG, "onprepare: " + busStop);
    }

    // Index 0 is the favorite item because onCreateOptionsMenu adds it first.
    MenuItem menuItem = menu.getItem(0);

    if (busStop == null) {
      menuItem.setVisible(false);
    } else {
      menuItem.setVisible(true);
      if (busStop.isFavorite()) {
        menuItem.setTitle(StringIds.menu_remove_favorite).setIcon(
            DrawableIds.ic_action_favorite);
      }
    }

    return super.onPrepareOptionsMenu(menu);
  }

}
