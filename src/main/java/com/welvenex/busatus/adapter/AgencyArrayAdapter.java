/*
 * Lists every transit agency in a ListView and marks the one saved in preferences. Each row shows
 * the agency's title with a radio-style drawable on its left. The row view's tag is set to the
 * Agency it shows, so a click handler can read the agency straight from the clicked view.
 */
package com.welvenex.busatus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenex.busatus.R;
import com.welvenex.busatus.global.MyPreferences;
import com.welvenex.busatus.model.Agency;

import java.util.List;

public class AgencyArrayAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final List<Agency> mObjects;
	private final Drawable mRbNormal;
	private final Drawable mRbSelected;

	public AgencyArrayAdapter(Context context, List<Agency> objects) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mObjects = objects;
		// Both drawables are loaded once here and shared by every row, so getView only swaps
		// references instead of decoding resources per row.
		mRbNormal = mContext.getResources().getDrawable(R.drawable.rb_normal);
		mRbSelected = mContext.getResources().getDrawable(R.drawable.rb_selected);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Agency getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, because the list has no stable key of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows come back with their old text and drawable, so both are always reset
		// below.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.row_agency, null);
		TextView tv = (TextView)convertView.findViewById(R.id.row_agency_text);
		final Agency item = getItem(position);
		tv.setText(item.getTitle());
		// The saved tag is read again for every row, so a new choice shows on the next redraw.
		// While no agency has been saved it is null, equals returns false, and every row gets the
		// normal drawable.
		final String agencyTag = MyPreferences.getAgencyTag(mContext);
		if (item.getTag().equals(agencyTag))
			tv.setCompoundDrawablesWithIntrinsicBounds(mRbSelected, null, null, null);
		else
			tv.setCompoundDrawablesWithIntrinsicBounds(mRbNormal, null, null, null);
		convertView.setTag(item);
		return convertView;
	}

}
