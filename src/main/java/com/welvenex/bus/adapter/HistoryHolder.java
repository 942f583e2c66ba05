/*
 * Caches the code and road name views of one history row.
 */
package com.welvenex.bus.adapter;

import android.widget.TextView;

public class HistoryHolder {
	
	public TextView codeView;
	public TextView roadNameView;

}
