/*
 * Backs a filterable list of stop codes, showing the code and road name of each cursor row. Filter
 * text becomes a code-prefix query on StopDao, and a chosen row is converted back to its code
 * string.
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
import com.welvenex.bus.db.StopDao;

public class HistoryCursorAdapter extends CursorAdapter {
	
	private StopDao dataSource;

	public HistoryCursorAdapter(Context context, StopDao dataSource) {
		super(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.dataSource = dataSource;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		if (constraint != null) {
			String code = constraint.toString();
			return dataSource.queryByCodePrefix(code);
		}
		return super.runQueryOnBackgroundThread(constraint);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, LayoutIds.list_item_history, null);
		HistoryHolder holder = new HistoryHolder();
		holder.codeView = (TextView) view.findViewById(ResourceIds.bus_stop_code);
		holder.roadNameView = (TextView) view.findViewById(ResourceIds.road_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		HistoryHolder holder = (HistoryHolder) view.getTag();
		// Reads fixed positions: column 1 is the code and column 2 the road name, so any cursor
		// given here must keep that column order.
		String code = cursor.getString(1);
		String roadName = cursor.getString(2);
		holder.codeView.setText(code);
		holder.roadNameView.setText(roadName);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		// The code column is the text a filtering view uses for the selected row.
		return cursor.getString(1);
	}
	
}
