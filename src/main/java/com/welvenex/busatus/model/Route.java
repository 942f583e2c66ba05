/*
 * Maps a route both from XML tag and title attributes and from a database cursor. It exposes them
 * through IRoute, with the title as the name and the tag as the number.
 */
package com.welvenex.busatus.model;

import android.database.Cursor;

import com.welvenex.bus.model.IRoute;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Route implements IRoute {

	@Attribute
	private String tag;

	@Attribute
	private String title;

	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getNumber() {
		return tag;
	}

	/**
	 * Reads from the cursor's current position to its end. To get every row, the cursor must start
	 * before its first row. The "number" and "name" columns must exist, or getColumnIndexOrThrow
	 * throws. The cursor is not closed here, so the caller still owns it.
	 */
	public static List<Route> fromCursor(Cursor cursor) {
		final List<Route> list = new ArrayList<Route>();
		final int indexNumber = cursor.getColumnIndexOrThrow("number");
		final int indexName = cursor.getColumnIndexOrThrow("name");
		while (cursor.moveToNext()) {
			final Route route = new Route();
			route.tag = cursor.getString(indexNumber);
			route.title = cursor.getString(indexName);
			list.add(route);
		}
		return list;
	}

}
