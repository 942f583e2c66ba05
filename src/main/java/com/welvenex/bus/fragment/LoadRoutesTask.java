/*
 * Queries routes through the fragment's API service off the main thread, then on the main thread
 * reveals the list and either puts the error or "No routes found" in the empty text, or restarts
 * loader 0 so the fragment reads its cursor again.
 */
package com.welvenex.bus.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.welvenex.bus.model.QueryResult;

class LoadRoutesTask extends AsyncTask<String, Void, QueryResult<String>> {
	final RoutesFragment fragment;

	LoadRoutesTask(RoutesFragment routesFragment) {
		fragment = routesFragment;
	}
	
	@Override
	protected QueryResult<String> doInBackground(String... params) {
		return fragment.apiService.queryRoutes();
	}

	@Override
	protected void onPostExecute(QueryResult<String> result) {
		final String errorMessage = result.getErrorMessage();
		// The list is revealed before branching, so the progress indicator goes away on every
		// outcome.
		fragment.setListShown(true);
		if (errorMessage != null) {
			fragment.setEmptyText(errorMessage);
		} else {
			if (result.getObject() != null) {
				Log.d(RoutesFragment.TAG, "restartLoader");
				fragment.getLoaderManager().restartLoader(0, null, fragment);
			} else {
				fragment.setEmptyText("No routes found");
			}
		}
	}
}
