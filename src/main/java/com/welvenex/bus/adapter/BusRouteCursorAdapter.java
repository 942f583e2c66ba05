/*
 * Lists bus routes from a cursor, showing the number and name columns in each recycled row through
 * a BusRouteHolder. The adapter starts without a cursor. Column indexes are looked up whenever a
 * cursor is swapped in, and bindView then reuses them for every row.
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

public class BusRouteCursorAdapter extends CursorAdapter {
	
	private int nameColumn;
	private int numberColumn;

	public BusRouteCursorAdapter(Context context) {
		super(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	}
	
	/**
	 * Caches column positions once per cursor, and getColumnIndexOrThrow fails at once if the
	 * number or name column is absent. With a null cursor, the previous indexes are kept.
	 */
	private void resolveColumns() {
		if (mCursor != null) {
			numberColumn = mCursor.getColumnIndexOrThrow("number");
			nameColumn = mCursor.getColumnIndexOrThrow("name");
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, LayoutIds.list_item_bus_route, null);
		BusRouteHolder holder = new BusRouteHolder();
		holder.numberView = (TextView) view.findViewById(ResourceIds.route_number);
		holder.nameView = (TextView) view.findViewById(ResourceIds.route_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		BusRouteHolder holder = (BusRouteHolder) view.getTag();
		String number = cursor.getString(numberColumn);		
		holder.numberView.setText(number);
		String name = cursor.getString(nameColumn);
		holder.nameView.setText(name);
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// Columns are resolved only after the superclass has stored the new cursor in mCursor,
		// since resolveColumns reads that field.
		Cursor oldCursor = super.swapCursor(newCursor);
		resolveColumns();
		return oldCursor;
	}

}
