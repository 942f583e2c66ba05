/*
 * Caches the id and name views of one stop row.
 */
package com.welvenex.bus.adapter;

import android.widget.TextView;

public class StopHolder {
	
	public TextView stopIdView;
	public TextView stopNameView;

}
