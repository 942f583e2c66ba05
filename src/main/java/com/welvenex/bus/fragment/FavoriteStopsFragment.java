/*
 * Lists stops whose favorite column is above zero, loaded by a CursorLoader from the URI given as
 * "extra.content.uri" with "favorite" as the sort order. onCreateView puts a DragSortListView in
 * place of the stock list. Any menu item toggles the adapter's stripe mode, which turns dragging
 * on and makes a click open the favorite editor instead of BusStopActivity. Saving in the editor
 * restarts loader 0, and onResume forces a reload, so edits show up in the list.
 */
package com.welvenex.bus.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.welvenex.bus.BusApp;
import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.adapter.FavoriteCursorAdapter;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.provider.BusStopColumns;
import com.welvenex.bus.ui.FavoriteEditorDialog;

/**
 * A fragment to display bus stops that have been marked as favorite
 * by the user.
 * <p/>
 * <p/>
 * To use this fragment, activities must supply the URI of the fragment's data source to the fragment's
 * arguments; this URI must point to the data set that
 * {@link CursorLoader} will load from.
 * </p>
 */
public class FavoriteStopsFragment extends ListFragment implements LoaderCallbacks<Cursor> {
    /**
     * Holds the loader's cursor, and its stripe mode decides both what a click does and whether
     * dragging is on.
     */
    private FavoriteCursorAdapter mAdapter;

    private Uri mContentUri;

    /**
     * DragSortListView Controller
     */
    private DragSortController mController;

    private DragSortListView mDslv;
    private FavoriteEditorDialog mFavoriteDialog;
    private BusApp mApp;
    private StopDao mCrud;
    View.OnClickListener saveFavoriteListener;

    /**
     * Adding Drag and Drop to the ListView.
     *
     * @param dslv DragSortListView
     */
    private DragSortController buildController(DragSortListView dslv) {
        // Drags start on a long press on the view with id favorite_panel; removing and sorting are
        // enabled here, but dragging itself stays off until edit mode turns it on.
        DragSortController controller = new DragSortController(dslv);
        controller.setDragInitMode(DragSortController.ON_LONG_PRESS);
        controller.setDragHandleId(ResourceIds.favorite_panel);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);
        return controller;
    }

    private void showFavoriteEditorDialog(String stopId) {
        // The dialog and its save listener are built once and reused; the listener restarts loader
        // 0 so the saved change is reloaded.
        if (mFavoriteDialog == null) {
            mFavoriteDialog = new FavoriteEditorDialog(getActivity(), mCrud);
            saveFavoriteListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getLoaderManager().restartLoader(0, null, FavoriteStopsFragment.this);
                }
            };
        }
        mFavoriteDialog.openForCode(stopId, true, saveFavoriteListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText("No favorite yet");

        Context context = getActivity();
        mApp = (BusApp) context.getApplicationContext();
        mCrud = new StopDao(mApp);
        // The adapter starts with no cursor, and the list stays hidden until onLoadFinished swaps
        // one in.
        mAdapter = new FavoriteCursorAdapter(context, null, mCrud);
        setListAdapter(mAdapter);
        getListView().setSelector(android.R.color.transparent);

        setListShown(false);

        // Arguments must be set and carry this URI, as onCreateLoader queries it.
        mContentUri = (Uri) getArguments().getParcelable("extra.content.uri");

        // Called last, so the URI and adapter are ready when onCreateLoader and onLoadFinished
        // run.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), mContentUri, BusStopColumns.FULL_PROJECTION,
                "favorite > 0", null, "favorite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so it can be added to the frame in place of the stock list.
        mDslv = (DragSortListView) inflater.inflate(LayoutIds.fragment_favorite, null);
        mController = buildController(mDslv);
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(false);

        FrameLayout contentView = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);

        // Both index-1 lookups assume the layout super.onCreateView builds: the list's frame is
        // the root's second child, and the list is that frame's second child.
        FrameLayout frame = ((FrameLayout) contentView.getChildAt(1));
        // remove the listview auto-generated in super.onCreateView() and add our DragSortListView
        frame.removeViewAt(1);
        frame.addView(mDslv);
        return contentView;
    }

    /*
     * Open the clicked bus stop, or its favorite editor while in edit mode.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The item is the adapter's cursor at that row; getColumnIndexOrThrow fails if the
        // projection has no code column.
        Cursor data = (Cursor) mAdapter.getItem(position);
        String stopId = data.getString(data.getColumnIndexOrThrow("code"));
        if (mAdapter.isStripeMode()) {
            showFavoriteEditorDialog(stopId);
        } else {
            BusStopActivity.start(getActivity(), stopId);
        }

        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // Animates the list in only when resumed; a load that finishes earlier shows it at once.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so any menu item toggles the mode; notifyDataSetChanged redraws
        // the rows in the new mode, and dragging and the icon are set to match.
        mAdapter.toggleStripeMode();
        mAdapter.notifyDataSetChanged();
        if (mAdapter.isStripeMode()) {
            mDslv.setDragEnabled(true);
            item.setIcon(DrawableIds.ic_action_done);
        } else {
            mDslv.setDragEnabled(false);
            item.setIcon(DrawableIds.ic_action_edit);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh DB
        getLoaderManager().getLoader(0).forceLoad();
    }
}
