/*
 * Maps the body of a route list reply into the route elements directly inside it.
 */
package com.welvenex.busatus.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "body", strict = false)
public class RouteListResponse {

	@ElementList(inline = true)
	public List<Route> list;

}
