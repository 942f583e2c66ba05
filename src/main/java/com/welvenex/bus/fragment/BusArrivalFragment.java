package com.welvenex.bus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvenex.bus.activity.ApiServiceProvider;
import com.welvenex.bus.adapter.BusRouteAdapter;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.model.BusStop;

import java.util.ArrayList;

/**
 * Show arrival times for a single bus stop.
 *
 */
public class BusArrivalFragment extends ListFragment {
    private static final String TAG = BusArrivalFragment.class.getSimpleName();
    private static final boolean LOGV = Log.isLoggable(TAG, Log.VERBOSE);

    private String mStopId;
    /**
     * mAdapter, apiService and mListener are package-private so LoadBusStopTask can reach them.
     */
    BusRouteAdapter mAdapter;

    BusApi apiService;
    private LoadBusStopTask mLoadBusStopTask;

    OnLoadBusStopListener mListener;

    public BusArrivalFragment() {
        // empty ctor
    }

    /**
     * Create a new instance of {@code BusArrivalFragment}, initialized
     * to show the arrival times at the given bus stop.
     *
     */
    public static BusArrivalFragment newInstance(String stopId) {
        BusArrivalFragment arrivalFragment = new BusArrivalFragment();

        Bundle args = new Bundle();
        args.putString("extra.bus.stopid", stopId);
        arrivalFragment.setArguments(args);

        return arrivalFragment;
    }

    /**
     * Execute {@link com.welvenex.bus.fragment.LoadBusStopTask} to query the bus stop
     * with the given ID.
     *
     */
    private void queryPredictions() {
        if (LOGV) Log.v(TAG, "queryPredictions called");
        // The progress indicator stays up until LoadBusStopTask posts its result.
        setListShown(false);
        // An AsyncTask runs only once, so every refresh needs a new task.
        mLoadBusStopTask = new LoadBusStopTask(this);
        mLoadBusStopTask.execute(mStopId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments set in newInstance name the stop. Without them, as when the layout adds
        // this fragment, the host activity's intent must carry "extra.bus.stopid".
        Bundle args = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        mStopId = args.getString("extra.bus.stopid");

        // The host activity must implement ApiServiceProvider, or this cast throws
        // ClassCastException.
        apiService = ((ApiServiceProvider) this.getActivity()).getApiService();

        FragmentActivity activity = getActivity();
        mAdapter = new BusRouteAdapter(activity, new ArrayList<>());
        setListAdapter(mAdapter);
        getListView().setSelector(android.R.color.transparent);

        queryPredictions();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach fails with ClassCastException unless the activity implements
        // OnLoadBusStopListener.
        mListener = (OnLoadBusStopListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show the refresh menu in actionbar
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) contentView.findViewById(android.R.id.list);
        final float density = getResources().getDisplayMetrics().density;
        // A density of 1.5 gives 18 px for the padding and the divider.
        int padding = (int) (density * 12);
        listView.setPadding(0, padding, 0, padding);
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(padding);
        listView.setFadingEdgeLength(0);
        listView.setClipToPadding(false);

        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            // refresh item
            case 1:
                handled = true;
                queryPredictions();
                break;
        }

        // Any item other than id 1 is left to the superclass.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLoadBusStopTask != null) {
            // Cancelling makes LoadBusStopTask skip its UI updates, so a paused fragment is not
            // touched.
            mLoadBusStopTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled by onPause starts again.
        if (mLoadBusStopTask != null && mLoadBusStopTask.isCancelled()) {
            queryPredictions();
        }
    }

    /**
     * A callback interface that all activities containing a {@link com.welvenex.bus.fragment.BusArrivalFragment}
     * must implement to receive a {@code BusStop} after the arrivals have been loaded.
     *
     */
    public interface OnLoadBusStopListener {
        public void onLoadBusStop(BusStop busStop);
    }
}
