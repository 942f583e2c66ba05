package com.welvenex.bus.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus stop as stored in bus_stops, with the routes that serve it. favorite holds the stop's
 * position in the favorites list, where 0 means not a favorite.
 */
public class BusStop {
	private long id;
	private String code;
	private String name;
	private String alias;
	private int favorite;
	private List<BusRoute> busRoutes = new ArrayList<BusRoute>();

	public long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorite() {
		return favorite > 0;
	}

	public List<BusRoute> getBusRoutes() {
		return busRoutes;
	}

	public void setBusRoutes(List<BusRoute> busRoutes) {
		this.busRoutes = busRoutes;
	}

	/**
	 * Reads the first row of a BusStopColumns.FULL_PROJECTION cursor and closes it. Returns null
	 * for a null cursor or one without rows.
	 */
	public static BusStop fromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			BusStop stop = new BusStop();
			stop.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			stop.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
			stop.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			stop.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
			stop.alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
			return stop;
		} finally {
			cursor.close();
		}
	}
}
