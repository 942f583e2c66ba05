/*
 * Maps the body of a route configuration reply into its single route element.
 */
package com.welvenex.busatus.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "body", strict = false)
public class RouteConfigResponse {

	@Element(name = "route")
	public RouteConfig routeConfig;

}
