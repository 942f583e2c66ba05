/*
 * Shows a route's stops with one tab per direction. A cursor loader queries the content provider
 * for the route's directions. When none are stored, RouteDirsTask fetches them from BusApi and
 * restarts the loader; once rows arrive they fill dirNames, and populateTabs adds a
 * RouteStopsFragment tab for each. The refresh item clears the tabs and reruns the task; pause and
 * stop dismiss its progress dialog, and stop also cancels the task.
 */
package com.welvenex.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.StringIds;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.fragment.RouteStopsFragment;
import com.welvenex.bus.provider.RouteDirColumns;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RouteStopsActivity extends TabBasedActivity implements
    LoaderManager.LoaderCallbacks<Cursor> {

  private static final String TAG = RouteStopsActivity.class.getSimpleName();

  public static void start(Activity activity, String tag, String route) {
    Intent intent = new Intent(activity, RouteStopsActivity.class);
    intent.putExtra("extra.route", tag);
    intent.putExtra("extra.route.name", route);
    activity.startActivityForResult(intent, 0);
  }

  protected BusApi apiService;

  /**
   * Maps direction tag to display name; the tag becomes the tab tag and the name its caption.
   */
  protected Map<String, String> dirNames = new HashMap<String, String>();

  protected String routeId;

  private RouteDirsTask routeDirsTask;

  ProgressDialog progressDialog;

  public void onDirsLoaded(Loader<Cursor> loader,
      Cursor data) {

    // An empty cursor means no directions are stored yet, so they are fetched and RouteDirsTask
    // restarts the loader.
    if (data.getCount() <= 0) {
      routeDirsTask = new RouteDirsTask(this);
      routeDirsTask.execute(routeId);
    } else {
      dirNames.clear();
      int tagColIndex = data.getColumnIndexOrThrow("dir_tag");
      int dirColIndex = data.getColumnIndexOrThrow("dir_name");

      // A loader hands the same cursor again after a rotation, so reading starts over.
      data.moveToPosition(-1);
      while (data.moveToNext()) {
        String dirTag = data.getString(tagColIndex);
        String dirName = data.getString(dirColIndex);

        // A repeated tag keeps the last name read.
        dirNames.put(dirTag, dirName);
      }

      populateTabs();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The superclass already calls populateTabs here, while dirNames is empty and routeId is null,
    // so that first call adds no tabs.
    super.onCreate(savedInstanceState);

    Bundle extras = getIntent().getExtras();

    routeId = extras.getString("extra.route");
    String routeName = extras.getString("extra.route.name");

    apiService = mApp.getApiService();

    setTitle(routeName);

    // set the action bar to up navigation mode
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Loader id 0 is the one RouteDirsTask restarts, with this activity as the callbacks.
    getSupportLoaderManager().initLoader(0, null, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id,
      Bundle args) {
    // create route dirs loader
    Uri dirsUri = Uri.withAppendedPath(mApp.getAuthorityUri(),
        "route_dirs/lookup").buildUpon()
        .appendEncodedPath(routeId).build();

    // The route id is appended unencoded after route_dirs/lookup; for example, route 38 gives
    // .../route_dirs/lookup/38 under the app authority.
    return new CursorLoader(this, dirsUri,
        RouteDirColumns.PROJECTION, null, null, null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // add refresh button
    MenuItemCompat.setShowAsAction(
        menu.add(0, 1, 0, StringIds.menu_refresh).setIcon(
            DrawableIds.ic_action_refresh), MenuItem.SHOW_AS_ACTION_ALWAYS);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    onDirsLoaded(loader, data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    Log.d(TAG, "reset loader");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case 1:
      // clear tabs

      Log.d(TAG, "Refresh Route Stops");
      mTabsAdapter.clearTabs();

      // A running task is cancelled so its onPostExecute never runs next to the new task's.
      if (routeDirsTask != null && !routeDirsTask.isCancelled()) {
        routeDirsTask.cancel(true);
      }

      routeDirsTask = new RouteDirsTask(this);
      routeDirsTask.execute(routeId);
      break;

    default:
      finish();
    }

    return true;
  }

  @Override
  public void onPause() {
    super.onPause();

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    if (routeDirsTask != null) {
      // Cancelling keeps onPostExecute from running after the screen stops, so it neither touches
      // the dialog nor restarts the loader.
      routeDirsTask.cancel(true);
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void populateTabs() {

    // set the stops for each dirs
    if (dirNames.size() > 0) {
      Set<String> dirs = dirNames.keySet();

      Uri stopsUri = Uri
          .withAppendedPath(mApp.getAuthorityUri(), "route_stops/lookup")
          .buildUpon().appendEncodedPath(routeId).build();

      for (String tag : dirs) {
        String dir = dirNames.get(tag);
        Bundle bundle = new Bundle();
        // Every tab gets the same route stops URI; only the direction name differs.
        bundle.putParcelable("extra.content.uri", stopsUri);
        bundle.putString("extra.route.dir", dir);

        mTabsAdapter.addTab(
            mTabHost.newTabSpec(tag)
                .setIndicator(createTabView(this, dir, null)),
            RouteStopsFragment.class, bundle);
      }
    }

  }

}
