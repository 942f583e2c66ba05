/*
 * Maps a direction element with its tag, title and nested stops. Directions can also be rebuilt
 * from database rows, and they are exposed through IRouteDir.
 */
package com.welvenex.busatus.model;

import android.database.Cursor;

import com.welvenex.bus.model.IRouteDir;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "direction", strict = false)
public class RouteDir implements IRouteDir {

	@Attribute
	public String tag;

	@Attribute
	public String title;

	/**
	 * The stops sit inline under direction and are required, so a direction element with no stops
	 * fails the parse.
	 */
	@ElementList(inline = true)
	public List<Stop> stopList;

	@Override
	public String getDirName() {
		return title;
	}

	@Override
	public String getDirTag() {
		return tag;
	}

	/**
	 * Each row from the current position onward becomes a RouteDir whose tag comes from "dir_tag"
	 * and title from "dir_name". stopList stays null for these objects. The cursor is left open
	 * for the caller to close.
	 */
	public static List<RouteDir> fromCursor(Cursor cursor) {
		final List<RouteDir> list = new ArrayList<RouteDir>();
		final int indexTag = cursor.getColumnIndexOrThrow("dir_tag");
		final int indexTitle = cursor.getColumnIndexOrThrow("dir_name");
		while (cursor.moveToNext()) {
			final RouteDir routeDir = new RouteDir();
			routeDir.tag = cursor.getString(indexTag);
			routeDir.title = cursor.getString(indexTitle);
			list.add(routeDir);
		}
		return list;
	}

}
