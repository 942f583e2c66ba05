/*
 * Maps a stop from XML attributes or from database rows and exposes it through RouteStop. Equality
 * depends only on the tag.
 */
package com.welvenex.busatus.model;

import android.database.Cursor;

import com.welvenex.bus.model.RouteStop;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Stop implements RouteStop {

	@Attribute(required = false)
	private String stopId;

	@Attribute
	private String tag;

	@Attribute(name = "title", required = false)
	private String stopName;

	/**
	 * Boxed Doubles let a missing optional attribute stay null instead of becoming 0.0.
	 */
	@Attribute(required = false)
	private Double lat;
	@Attribute(required = false)
	private Double lon;

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	@Override
	public String getStopId() {
		return stopId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setStopName(String stopName) {
		this.stopName = stopName;
	}

	@Override
	public String getStopName() {
		return stopName;
	}

	@Override
	public Double getLat() {
		return lat;
	}

	@Override
	public Double getLon() {
		return lon;
	}

	/**
	 * Only tags are compared, so two stops with the same tag are equal whatever their id, name or
	 * position. Two stops whose tags are both null are also equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o instanceof Stop) {
			final String objTag = ((Stop)o).getTag();
			isEqual = tag == null ? objTag == null : tag.equals(objTag);
		}
		return isEqual;
	}

	/**
	 * Only the stop id and the name are read. The tag, lat and lon stay null on every Stop built
	 * here, so by the equality rule above all of them compare equal. Reading starts at the
	 * cursor's current position, and the cursor stays open for the caller to close.
	 */
	public static List<Stop> fromCursor(Cursor cursor) {
		final List<Stop> list = new ArrayList<Stop>();
		final int indexStopId = cursor.getColumnIndexOrThrow("stop_id");
		final int indexTitle = cursor.getColumnIndexOrThrow("stop_name");
		while (cursor.moveToNext()) {
			final Stop stop = new Stop();
			stop.stopId = cursor.getString(indexStopId);
			stop.stopName = cursor.getString(indexTitle);
			list.add(stop);
		}
		return list;
	}

}
