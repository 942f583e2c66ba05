/*
 * Caches the number and name views of one route row for reuse.
 */
package com.welvenex.bus.adapter;

import android.widget.TextView;

public class BusRouteHolder {
	
	public TextView numberView;
	public TextView nameView;

}
