/*
 * Lists the stops of one route direction from a CursorLoader on the URI in "extra.content.uri",
 * filtered by direction=? with the "extra.route.dir" value. The list stays hidden until
 * onLoadFinished swaps in the cursor. A click reads the row's stop_id and opens BusStopActivity
 * for it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.adapter.StopCursorAdapter;
import com.welvenex.bus.provider.RouteStopColumns;

/**
 * Display the list of all bus stops belonging to a particular
 * bus route.
 *
 * To use this fragment, activities must supply the direction of the route as well as
 * the URI of the fragment's data source to the fragment's
 * arguments; this URI must point to the data set that
 * {@link CursorLoader} will load from.
 *
 */
public class RouteStopsFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = RouteStopsFragment.class.getSimpleName();
    private Uri mContentUri;
    private StopCursorAdapter mAdapter;

    private String mRouteDir;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A blank empty text means an empty result shows nothing.
        setEmptyText("");

        FragmentActivity activity = getActivity();
        mAdapter = new StopCursorAdapter(activity, "currenstopid");
        setListAdapter(mAdapter);
        getListView().setSelector(android.R.color.transparent);
        setListShown(false);

        // Arguments must be set; the direction and URI are read before initLoader so
        // onCreateLoader sees both.
        Bundle args = getArguments();
        mRouteDir = args.getString("extra.route.dir");
        mContentUri = (Uri) args.getParcelable("extra.content.uri");

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "direction=?";
        // The direction is bound as a selection argument, so it is matched as a value rather than
        // parsed as SQL.
        String[] selectionArgs = new String[]{mRouteDir};

        // A null sort order leaves row order to the provider.
        return new CursorLoader(getActivity(), mContentUri, RouteStopColumns.PROJECTION,
                selection, selectionArgs, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) contentView.findViewById(android.R.id.list);
        final float density = getResources().getDisplayMetrics().density;
        // A density of 1.5 gives 18 px for the padding and the divider.
        int padding = (int) (density * 12);
        listView.setPadding(0, padding, 0, padding);
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(padding);
        listView.setFadingEdgeLength(0);
        // With clipToPadding off, rows scroll through the top and bottom padding instead of being
        // cut off at it.
        listView.setClipToPadding(false);

        return contentView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor data = (Cursor) mAdapter.getItem(position);
        // getColumnIndexOrThrow fails if the projection lacks stop_id.
        String stopId = data.getString(data.getColumnIndexOrThrow("stop_id"));
        BusStopActivity.start(getActivity(), stopId);
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        mAdapter.swapCursor(data);
        // Animates only when resumed; an earlier load shows the list at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer holds one the loader is about to close.
        mAdapter.swapCursor(null);
    }
}
