/*
 * Lists stops near a position. Each row shows the stop id with a '#' prefix, the stop name, and
 * the straight-line distance from that position. updateStops replaces the stop list and the
 * reference location together, then redraws. getView inflates a row with a NearbyStopHolder only
 * when no recycled view is given, then binds it.
 */
package com.welvenex.bus.adapter;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.model.IStopLocation;

import java.util.List;

public class NearbyStopAdapter extends BaseAdapter {
	
	private List<IStopLocation> stops;
	/**
	 * Origin for all distances, set only through updateStops. bindStop calls distanceTo on it, so
	 * it has to be set before rows are drawn.
	 */
	private Location location;
	private Context context;

	public NearbyStopAdapter(Context context, List<IStopLocation> stops) {
		this.stops = stops;
		this.context = context;
	}

	private View createView(Context context) {
		View view = View.inflate(context, LayoutIds.list_item_nearby_stop, null);
		NearbyStopHolder holder = new NearbyStopHolder();
		holder.stopIdView = (TextView) view.findViewById(ResourceIds.stop_id);
		holder.stopNameView = (TextView) view.findViewById(ResourceIds.stop_name);
		holder.distanceView = (TextView) view.findViewById(ResourceIds.distance);		
		view.setTag(holder);
		return view;
	}

	private void bindStop(View view, int position) {
		NearbyStopHolder holder = (NearbyStopHolder) view.getTag();
		IStopLocation stop = getStop(position);
		String stopId = stop.getStopId();
		if (stopId != null) {
			holder.stopIdView.setText("#" + stopId);
		} else {
			// Null is set explicitly so that a recycled row does not keep the previous stop's
			// text.
			holder.stopIdView.setText(null);
		}
		String stopName = stop.getStopName();
		if (stopName != null) {
			holder.stopNameView.setText(stopName);
		} else {
			holder.stopNameView.setText(null);
		}
		// A Location holding only the stop's coordinates, built because distanceTo takes a
		// Location rather than raw latitude and longitude.
		Location stopLocation = new Location("");
		stopLocation.setLatitude(stop.getLat());
		stopLocation.setLongitude(stop.getLon());
		float distance = location.distanceTo(stopLocation);
		// distanceTo gives meters, shown with two decimals: 123.456 becomes "123.46m". The decimal
		// separator follows the default locale.
		holder.distanceView.setText(String.format("%.2fm", distance));
	}

	public IStopLocation getStop(int position) {
		return stops.get(position);
	}

	public void updateStops(List<IStopLocation> stops, Location location) {
		this.stops = stops;
		this.location = location;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stops.size();
	}

	@Override
	public Object getItem(int position) {
		return getStop(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(context);
		}
		bindStop(convertView, position);
		return convertView;
	}

}
