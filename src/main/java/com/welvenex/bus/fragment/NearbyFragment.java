/*
 * Lists the bus stops nearest the device and refreshes the list on each location fix. While
 * resumed, it registers itself with LocationManager on GPS if that is enabled, else on the network
 * provider, with a 10 s minimum interval and a 3 m minimum distance. Each fix is stored in loc and
 * starts a new LoadNearbyTask, cancelling the previous one. onPause cancels the task and stops
 * updates, while refresh and provider changes re-register. onActivityCreated sets locMan and
 * apiService, which onResume and the task rely on.
 */
package com.welvenex.bus.fragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.adapter.NearbyStopAdapter;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.model.IStopLocation;

import java.util.ArrayList;

/**
 * Displays all nearby bus stops in a {@link ListView}. The bus stops are detected from
 * the <b>Location</b>.
 *
 */
public class NearbyFragment extends ListFragment implements LocationListener {
    private static final String TAG = NearbyFragment.class.getSimpleName();
    /**
     * Minimum time between location updates, in milliseconds, given to requestLocationUpdates.
     */
    private static final int REQUEST_PERIOD = 10000;
    /**
     * Minimum distance between updates, in metres.
     */
    private static final float MIN_DISTANCE = 3;

    protected NearbyStopAdapter mAdapter;

    /**
     * Latest fix, null until the first onLocationChanged; LoadNearbyTask and the adapter read it.
     */
    protected Location loc;
    protected LocationManager locMan;
    protected BusApi apiService;
    private LoadNearbyTask mLoadNearbyTask;

    /**
     * GPS when enabled, otherwise the network provider.
     */
    private String getBestProvider() {
        return locMan.isProviderEnabled(LocationManager.GPS_PROVIDER) ?
                LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /**
     * Execute a {@link LoadNearbyTask} to query for bus stops that are ranked as
     * nearest to the user's latest location.
     */
    private void updateList() {
        // Requires loc to be non-null; this is only called after onLocationChanged stores a fix.
        final double lat = loc.getLatitude();
        final double lon = loc.getLongitude();
        Log.d(TAG, "lat: " + lat + "; lon: " + lon);

        // Only the newest fix's query may update the list.
        if (mLoadNearbyTask != null) {
            mLoadNearbyTask.cancel(true);
        }
        mLoadNearbyTask = new LoadNearbyTask(this);
        mLoadNearbyTask.execute(String.valueOf(lat), String.valueOf(lon));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        apiService = ((ApiServiceProvider) this.getActivity()).getApiService();
        locMan = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mAdapter = new NearbyStopAdapter(activity, new ArrayList<IStopLocation>());
        setListAdapter(mAdapter);
        getListView().setSelector(android.R.color.transparent);
        // The list stays hidden until the first task result shows it, which needs a location fix.
        setListShown(false);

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
    public void onListItemClick(ListView l, View v, int position, long id) {
        IStopLocation nearby = mAdapter.getStop(position);

        BusStopActivity.start(getActivity(), nearby.getStopId());

        super.onListItemClick(l, v, position, id);
    }

    /* (non-Javadoc)
     * @see android.location.LocationListener#onLocationChanged(android.location.Location)
     */
    @Override
    public void onLocationChanged(Location loc) {
        // Each fix replaces loc and starts a fresh query.
        this.loc = loc;
        updateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "refresh nearby");
        // No item id is checked, so any menu item refreshes: the list hides, and updates are
        // re-requested from the provider chosen now.
        setListShown(false);
        locMan.removeUpdates(this);
        locMan.requestLocationUpdates(getBestProvider(), REQUEST_PERIOD, MIN_DISTANCE, this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops pending results and location updates while paused; onResume registers again.
        if (mLoadNearbyTask != null) {
            mLoadNearbyTask.cancel(true);
        }
        locMan.removeUpdates(this);
    }

    /* (non-Javadoc)
     * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
     */
    @Override
    public void onProviderDisabled(String provider) {
        // Re-picks the provider, so turning GPS off moves updates to the network provider.
        locMan.removeUpdates(this);
        locMan.requestLocationUpdates(getBestProvider(), REQUEST_PERIOD, MIN_DISTANCE, this);
    }

    /* (non-Javadoc)
     * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
     */
    @Override
    public void onProviderEnabled(String provider) {
        // Re-picks the provider, so turning GPS on moves updates to it.
        locMan.removeUpdates(this);
        locMan.requestLocationUpdates(getBestProvider(), REQUEST_PERIOD, MIN_DISTANCE, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // locMan is set in onActivityCreated, which runs before onResume.
        locMan.requestLocationUpdates(getBestProvider(), REQUEST_PERIOD, MIN_DISTANCE, this);
    }

    /* (non-Javadoc)
     * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // not implemented
    }

}
