/*
 * Queries the stops nearest the fragment's location in the background, then, unless cancelled,
 * fills the adapter or shows an empty text for an error, a null list or no stops.
 */
package com.welvenex.bus.fragment;

import android.os.AsyncTask;

import com.welvenex.bus.model.IStopLocation;
import com.welvenex.bus.model.QueryResult;

import java.util.List;

/**
 * Load bus stops that are nearby the user's latest location.
 *
 */
class LoadNearbyTask extends AsyncTask<String, Void, QueryResult<List<IStopLocation>>> {
    final NearbyFragment fragment;

    LoadNearbyTask(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected QueryResult<List<IStopLocation>> doInBackground(String... params) {
        // Reads fragment.loc when the task runs, so a fix must have been stored before execute.
        return fragment.apiService.queryNearby(fragment.loc);
    }

    protected void onPostExecute(QueryResult<List<IStopLocation>> result) {
        // A task cancelled by a newer fix or by onPause leaves the list alone.
        if (!isCancelled()) {
            String msg = result.getErrorMessage();
            fragment.setListShown(true);
            if (msg != null) {
                fragment.setEmptyText(msg);
            } else {
                List<IStopLocation> stops = result.getObject();
                if (stops != null) {
                    fragment.mAdapter.updateStops(stops, fragment.loc);
                    // An empty list still reaches the adapter before the empty text is set.
                    if (stops.isEmpty()) {
                        fragment.setEmptyText("No bus stop found");
                    }
                } else {
                    fragment.setEmptyText("No bus stop found");
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
