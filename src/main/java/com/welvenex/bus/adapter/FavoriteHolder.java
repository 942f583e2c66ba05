/*
 * Caches the background panel and three text views of one favorite row.
 */
package com.welvenex.bus.adapter;

import android.view.View;
import android.widget.TextView;

public class FavoriteHolder {
	
	public View panel;
	public TextView codeView;
	public TextView nameView;
	public TextView descriptionView;

}
