/*
 * Caches the id, name and distance views of one nearby stop row.
 */
package com.welvenex.bus.adapter;

import android.widget.TextView;

public class NearbyStopHolder {

	public TextView stopIdView;
	public TextView stopNameView;
	public TextView distanceView;
	
}
