/*
 * Lists stops from a cursor, showing the stop_id column with a '#' prefix and the stop_name column
 * in each row through a StopHolder. The adapter starts with no cursor, and column indexes are
 * looked up again each time swapCursor installs one.
 */
package com.welvenex.bus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;

public class StopCursorAdapter extends CursorAdapter {
	
	private int stopIdColumn;
	private int stopNameColumn;

	public StopCursorAdapter(Context context, String query) {
		super(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	}
	
	private void resolveColumns() {
		if (mCursor != null) {
			// getColumnIndexOrThrow fails at once when either column is missing. With a null
			// cursor, the previous indexes stay in place.
			stopIdColumn = mCursor.getColumnIndexOrThrow("stop_id");
			stopNameColumn = mCursor.getColumnIndexOrThrow("stop_name");
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, LayoutIds.list_item_stop, null);
		StopHolder holder = new StopHolder();
		holder.stopIdView = (TextView) view.findViewById(ResourceIds.stop_id);
		holder.stopNameView = (TextView) view.findViewById(ResourceIds.stop_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		StopHolder holder = (StopHolder) view.getTag();
		// Uses the indexes cached by resolveColumns instead of looking them up for each row.
		String stopId = cursor.getString(stopIdColumn);		
		holder.stopIdView.setText("#" + stopId);
		String stopName = cursor.getString(stopNameColumn);
		holder.stopNameView.setText(stopName);
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		Cursor oldCursor = super.swapCursor(newCursor);
		resolveColumns();
		return oldCursor;
	}
	
}
