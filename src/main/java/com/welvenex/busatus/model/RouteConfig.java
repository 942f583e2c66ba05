/*
 * Maps a route element into its directions and stops, both read from elements that sit directly
 * inside it.
 */
package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "route", strict = false)
public class RouteConfig {

	@ElementList(inline = true)
	public List<RouteDir> directionList;

	@ElementList(inline = true)
	public List<Stop> stopList;

}
