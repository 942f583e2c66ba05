/*
 * Shows bus routes in a padded list fed by CursorLoader 0 over the content URI from the fragment
 * arguments. If the first load comes back empty, a LoadRoutesTask queries the activity's API
 * service and, on success, restarts the loader so the URI is read again. Any options item calls
 * refresh, which hides the list and reruns the task, and onStop cancels a running task. Tapping a
 * row opens the stops screen for that route's number and name.
 */
package com.welvenex.bus.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvenex.bus.adapter.BusRouteCursorAdapter;
import com.welvenex.bus.activity.ApiServiceProvider;
import com.welvenex.bus.activity.RouteStopsActivity;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.provider.BusRouteInfoColumns;

public class RoutesFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	static final String TAG = RoutesFragment.class.getSimpleName();
	private LoadRoutesTask mLoadRoutesTask;
	private BusRouteCursorAdapter mAdapter;
	/**
	 * Cleared after the first empty load, so the server is queried automatically at most once per
	 * fragment instance.
	 */
	private boolean mFirstLoad = true;
	private Uri mContentUri;
	/**
	 * Package-private so LoadRoutesTask can call it; set in onActivityCreated.
	 */
	BusApi apiService;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setEmptyText("");

		FragmentActivity activity = getActivity();
		// The host activity must implement ApiServiceProvider, or this cast throws
		// ClassCastException.
		apiService = ((ApiServiceProvider)getActivity()).getApiService();

		mAdapter = new BusRouteCursorAdapter(activity);
		setListAdapter(mAdapter);
		getListView().setSelector(android.R.color.transparent);
		// Shows the progress indicator until onLoadFinished or the task's onPostExecute reveals
		// the list.
		setListShown(false);

		// The fragment must be created with arguments holding a Uri under this key, since
		// onCreateLoader queries it.
		mContentUri = (Uri) getArguments().getParcelable("extra.content.uri");

		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	private void showRouteStopsActivity(String number, String name) {
		RouteStopsActivity.start(getActivity(), number, name);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), mContentUri, BusRouteInfoColumns.PROJECTION,
				null, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		ListView listView = (ListView) view.findViewById(android.R.id.list);

		// Density 1.5 gives 1.5 * 12 = 18 pixels for both padding and divider gap.
		int padding = (int) (getResources().getDisplayMetrics().density * 12);
		listView.setPadding(0, padding, 0, padding);
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		// The divider is transparent and as tall as the padding, so rows are separated by empty
		// space.
		listView.setDividerHeight(padding);
		listView.setFadingEdgeLength(0);
		listView.setClipToPadding(false);

		return view;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Cursor r = (Cursor) mAdapter.getItem(position);
		// The cursor must carry columns named number and name; getColumnIndex returns -1
		// otherwise.
		String number = r.getString(r.getColumnIndex("number"));
		String name = r.getString(r.getColumnIndex("name"));
		showRouteStopsActivity(number, name);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		mAdapter.swapCursor(c);

		// Afterwards any cursor, empty or not, just reveals the list, animated only while the
		// fragment is resumed.
		if (mFirstLoad && c.getCount() <= 0) {
			// Nothing cached yet: fetch the routes from the server once
			mFirstLoad = false;
			mLoadRoutesTask = new LoadRoutesTask(this);
			mLoadRoutesTask.execute();
		} else {
			if (isResumed()) {
				setListShown(true);
			} else {
				setListShownNoAnimation(true);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		refresh();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mLoadRoutesTask != null) {
			// cancel(true) also interrupts the worker thread if the request is still running.
			mLoadRoutesTask.cancel(true);
		}
	}

	public void refresh() {
		Log.d(TAG, "refresh routes");
		
		setListShown(false);

		// The earlier task is cancelled before the field is overwritten, so only the newest task
		// is tracked.
		if (mLoadRoutesTask != null && !mLoadRoutesTask.isCancelled()) {
			mLoadRoutesTask.cancel(true);
		}

		mLoadRoutesTask = new LoadRoutesTask(this);
		mLoadRoutesTask.execute();
	}
}
