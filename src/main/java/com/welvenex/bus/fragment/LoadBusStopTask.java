/*
 * Fetches one stop's arrivals off the UI thread and, unless cancelled, shows the error message,
 * the stop's routes, or "No predictions".
 */
package com.welvenex.bus.fragment;

import android.os.AsyncTask;

import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.model.QueryResult;

class LoadBusStopTask extends AsyncTask<String, Void, QueryResult<BusStop>> {
    final BusArrivalFragment fragment;

    LoadBusStopTask(BusArrivalFragment fragment) {
        this.fragment = fragment;
    }

    protected QueryResult<BusStop> doInBackground(String... stopIds) {
        // Only the first stop id is used.
        return fragment.apiService.getBusStopAndPredictions(stopIds[0]);
    }

    protected void onPostExecute(QueryResult<BusStop> result) {
        if (!isCancelled()) {
            // Set first, so an empty list shows this text unless a message replaces it.
            fragment.setEmptyText("No predictions");
            String msg = result.getErrorMessage();
            fragment.setListShown(true);
            if (msg != null) {
                fragment.setEmptyText(msg);
            } else {
                BusStop stop = result.getObject();
                if (stop != null) {
                    // The listener gets the stop before the adapter receives its routes.
                    fragment.mListener.onLoadBusStop(stop);
                    fragment.mAdapter.setRoutes(stop.getBusRoutes());
                } else {
                    fragment.setEmptyText("No predictions");
                }
            }
        }
    }
}
