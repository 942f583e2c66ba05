/*
 * Shows saved favorite stops from a cursor in a drag-sortable list, and writes removals and
 * reorders back through StopDao. Each row shows the stop code with a '#' prefix and the alias or
 * name, plus the name as a second line when the alias differs. Column indexes are resolved in the
 * constructor and again on every swapCursor, and column 0 is read as the favorite's row id. A
 * stripe mode flag switches the row background between two drawables.
 */
package com.welvenex.bus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.db.StopDao;

public class FavoriteCursorAdapter extends DragSortCursorAdapter {
	
	private int codeColumn;
	private int nameColumn;
	private int favoriteColumn;
	private int aliasColumn;
	/**
	 * 0 selects the white background and 1 the light gray one; only toggleStripeMode changes it.
	 */
	private int stripeMode = 0;

	private StopDao stopDao;

	public FavoriteCursorAdapter(Context context, Cursor cursor, StopDao stopDao) {
		super(context, cursor, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.stopDao = stopDao;
		resolveColumns();
	}
	
	private void resolveColumns() {
		if (mCursor != null) {
			codeColumn = mCursor.getColumnIndexOrThrow("code");
			nameColumn = mCursor.getColumnIndexOrThrow("name");
			favoriteColumn = mCursor.getColumnIndexOrThrow("favorite");
			aliasColumn = mCursor.getColumnIndexOrThrow("alias");
		}
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = View.inflate(context, LayoutIds.list_item_favorite, null);
		FavoriteHolder holder = new FavoriteHolder();
		holder.panel = view.findViewById(ResourceIds.favorite_panel);
		holder.codeView = (TextView) view.findViewById(ResourceIds.stop_id);
		holder.nameView = (TextView) view.findViewById(ResourceIds.stop_name);
		holder.descriptionView = (TextView) view.findViewById(ResourceIds.description);
		view.setTag(holder);
		return view;
	}

	@Override
	public void remove(int which) {
		// The id is read before super.remove, while position which still maps to the row being
		// removed.
		Cursor cursor = (Cursor) getItem(which);
		int favoriteId = cursor.getInt(0);
		stopDao.removeFavorite(favoriteId);
		super.remove(which);
	}
	
	@Override
    public void drop(int from, int to) {
        // The superclass updates its position mapping first, and getItem(to) is read afterwards
        // against that updated mapping.
        super.drop(from, to);
        if (from != to) {
        	Cursor cursor = (Cursor) getItem(to);
        	int favoriteId = cursor.getInt(0);
        	// Positions are passed 1-based, so dragging the first row to the third slot calls
        	// reorderFavorite(id, 1, 3). A drop in place writes nothing.
        	stopDao.reorderFavorite(favoriteId, from + 1, to + 1);
        }
    }
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		FavoriteHolder holder = (FavoriteHolder) view.getTag();
		String code = cursor.getString(codeColumn);
		holder.codeView.setText("#" + code);
		String name = cursor.getString(nameColumn);
		String alias = cursor.getString(aliasColumn);
		String description = "";
		// An empty alias, or one equal to the name ignoring case, shows the name with no second
		// line. Alias "Home" for name "Main St" shows Home above Main St.
		if (TextUtils.isEmpty(alias) || alias.equalsIgnoreCase(name)) {
			alias = name;
		} else {
			description = name;
		}
		holder.nameView.setText(alias);
		if ("".equals(description)) {
			holder.descriptionView.setVisibility(View.GONE);
		} else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(description);		
		}
		// The background is set on every bind so that recycled rows follow the current stripe
		// mode.
		if (stripeMode == 0) {
			holder.panel.setBackgroundResource(DrawableIds.bg_white);
		} else {
			holder.panel.setBackgroundResource(DrawableIds.bg_light_gray);
			Long rowId = cursor.getLong(0);
			FavoriteItem item = new FavoriteItem();
			item.rowId = rowId;
			item.stopCode = code;
			item.favorite = cursor.getInt(favoriteColumn);
		}
	}
	
	@Override
	public Cursor swapCursor(Cursor newCursor) {
		Cursor oldCursor = super.swapCursor(newCursor);
		resolveColumns();
		return oldCursor;
	}
	
	public void toggleStripeMode() {
		// Flips between 0 and 1; rows pick up the change only when they are next bound.
		stripeMode = stripeMode == 0 ? 1 : 0;
	}
	
	public boolean isStripeMode() {
		return stripeMode == 1;
	}
	
}
