/*
 * Fetches a route's directions from BusApi off the main thread while a progress dialog stored on
 * the activity is shown. On success it restarts the activity's loader 0, so the directions are
 * read back through the content provider and turned into tabs. Errors and empty results end in a
 * toast.
 */
package com.welvenex.bus.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welvenex.bus.model.QueryResult;

class RouteDirsTask extends AsyncTask<String, Integer, QueryResult<String>> {

  final RouteStopsActivity activity;

  RouteDirsTask(RouteStopsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected QueryResult<String> doInBackground(String... params) {
    return queryInBackground(params);
  }

  protected QueryResult<String> queryInBackground(String... params) {
    // Only the first parameter is used, as the route id.
    String routeId = params[0];
    return activity.apiService.queryRouteDirs(routeId);
  }

  @Override
  protected void onPostExecute(QueryResult<String> result) {
    showResult(result);
  }

  @Override
  protected void onPreExecute() {
    activity.progressDialog = ProgressDialog.show(activity,
        null, "Loading");
  }

  protected void showResult(QueryResult<String> result) {

    // Dismissed before any branch, so every result delivered here clears the dialog.
    activity.progressDialog.dismiss();

    String errorMsg = result.getErrorMessage();
    if (errorMsg != null) {
      Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    } else {
      String dirTags = result.getObject();

      // On a non-null result the loader restarts, so onDirsLoaded runs again against the provider.
      if (dirTags != null) {
        // load route dirs
        activity.getSupportLoaderManager().restartLoader(0, null,
            activity);
      } else {
        Toast.makeText(activity, "No direction found",
            Toast.LENGTH_SHORT).show();
      }
    }
  }
}
