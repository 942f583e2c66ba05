package com.welvenex.bus.adapter;

/**
 * Holds a favorite's row id, stop code and favorite column value.
 */
public class FavoriteItem {
	public long rowId;
	public String stopCode;
	public int favorite;
}
