package com.welvenex.bus.model;

public interface RouteStop {
	/**
	 * @deprecated Do not use it anymore!
	 */
	@Deprecated
	public static final String TABLE_NAME = "route_stops";
	
	/** stops identifier */ 
	public static final String STOP_ID = "stop_id";
	
	/** stops readable name */
	public static final String STOP_NAME = "stop_name";
	
	/**
	 * Column names that tie a stop to its route, direction and agency.
	 */
	public static final String ROUTE = "route";
	public static final String DIRECTION = "direction";
	public static final String AGENCY_TAG = "agency_tag";
	
	String getStopId();
	String getStopName();

	/**
	 * Coordinates are boxed Double values, not primitives.
	 */
	Double getLat();
	Double getLon();
}
