/*
 * Declares the route table and column names plus accessors for a route's number and name.
 */
package com.welvenex.bus.model;

/**
 * @deprecated Do not use it anymore!
 */
@Deprecated
public interface IRoute {
	public static final String TABLE_NAME = "bus_route_info";
	public static final String NUMBER = "number";
	public static final String NAME = "name";
	public static final String AGENCY_TAG = "agency_tag";
	
	String getNumber();
	String getName();
}
