/*
 * Feeds a grid of bus routes from an in-memory list. Each cell is filled with the route number,
 * name and direction, a departure or arrival caption, and up to five times, or a message in place
 * of the times. setRoutes swaps the list and triggers a redraw. getView reuses recycled cells and
 * skips rebinding when the cell's tag is already the same route object.
 */
package com.welvenex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvenex.bus.LayoutIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.StringIds;
import com.welvenex.bus.model.BusRoute;

import java.util.List;

public class BusRouteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list, replaced wholesale by setRoutes; adapter positions index straight into it.
	 */
	private List<BusRoute> routes;

	public BusRouteAdapter(Context context, List<BusRoute> routes) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.routes = routes;
	}

	/**
	 * Returns null instead of throwing when the list is shorter than index+1. For example, two
	 * times with index 2 give null, so that slot is hidden.
	 */
	private String getTimeAt(List<String> times, int index) {
		return times.size() > index ? times.get(index) : null;
	}
	
	private void bindFirstArrival(View convertView, BusRoute route) {
		setArrivalText(convertView, route, ResourceIds.time1, 0);
	}

	/**
	 * Shared by the five bindXArrival helpers: index picks the time and timeId picks the view. A
	 * null or empty time hides the view as INVISIBLE, which keeps its space so the other slots do
	 * not shift.
	 */
	private void setArrivalText(View convertView, BusRoute route, int timeId, int index) {
		String time = getTimeAt(route.getArrivalTimes(), index);
		TextView timeView = (TextView) convertView.findViewById(timeId);
		if (TextUtils.isEmpty(time)) {
			timeView.setVisibility(View.INVISIBLE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			// Times longer than two characters are shrunk with a small tag: "7" or "12" show at
			// full size, while "123" shows in small text.
			if (time.length() > 2) {
				timeView.setText(Html.fromHtml("<small>" + time + "</small>"));
			} else {
				timeView.setText(time);
			}			
		}
	}
	
	private void bindSecondArrival(View convertView, BusRoute route) {
		setArrivalText(convertView, route, ResourceIds.time2, 1);
	}
	
	private void bindThirdArrival(View convertView, BusRoute route) {
		setArrivalText(convertView, route, ResourceIds.time3, 2);
	}

	private void bindFourthArrival(View convertView, BusRoute route) {
		setArrivalText(convertView, route, ResourceIds.time4, 3);
	}

	private void bindFifthArrival(View convertView, BusRoute route) {
		setArrivalText(convertView, route, ResourceIds.time5, 4);
	}
	
	public BusRoute getRoute(int position) {
		return routes.get(position);
	}
	
	/**
	 * Replaces the list and asks attached views to redraw. Cells rebind only for route objects
	 * they are not already tagged with.
	 */
	public void setRoutes(List<BusRoute> routes) {
		this.routes = routes;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return getRoute(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the list order rather than the route.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the layout's root are not taken
			// from the grid.
			convertView = inflater.inflate(LayoutIds.grid_item_bus_route, null);
		}
		BusRoute route = getRoute(position);
		// rebind only when the view does not already show this very route object
		if (convertView.getTag() == null || route != (BusRoute) convertView.getTag()) {
			TextView routeView = (TextView) convertView.findViewById(ResourceIds.route);
			TextView routeNameView = (TextView) convertView.findViewById(ResourceIds.route_name);
			TextView routeDirView = (TextView) convertView.findViewById(ResourceIds.route_dir);
			TextView timeDescView = (TextView) convertView.findViewById(ResourceIds.time_desc);
			TextView messageView = (TextView) convertView.findViewById(ResourceIds.message);
			View timeArrivalPanel = convertView.findViewById(ResourceIds.panel_time_arrival);
			
			String routeNumber = route.getNumber();
			if (routeNumber != null) {
				// Numbers over three characters are drawn small: "123" stays normal size, while
				// "123A" is shrunk.
				if (routeNumber.length() > 3) {
					routeView.setText(Html.fromHtml("<small>" + routeNumber + "</small>"));
				} else {
					routeView.setText(routeNumber);
				}
			}
			routeNameView.setText(route.getName());
			String routeDir = route.getDirection();
			String destination = route.getDestination();
			// Appends " to " plus the destination only when one is set, so "North" and "Central"
			// give "North to Central". Otherwise the direction is shown alone.
			routeDirView.setText(!TextUtils.isEmpty(destination) ? routeDir + " to " + destination : routeDir);
			if (route.isDeparture()) {
				timeDescView.setText(StringIds.departure_time_desc);
			} else {
				timeDescView.setText(StringIds.arrival_time_desc);
			}
			// All five slots are bound every time, so a recycled cell never keeps times from a
			// previous route.
			bindFirstArrival(convertView, route);
			bindSecondArrival(convertView, route);
			bindThirdArrival(convertView, route);
			bindFourthArrival(convertView, route);
			bindFifthArrival(convertView, route);
			// A non-null message replaces the whole time panel. The times are still bound above
			// but are hidden with GONE.
			if (route.getMessage() != null) {
				timeArrivalPanel.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(route.getMessage());
			} else {
				timeArrivalPanel.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.GONE);
			}
			// The tag set here is what the identity check above compares against on the next call
			// for this cell.
			convertView.setTag(route);
		}
		return convertView;
	}

}
