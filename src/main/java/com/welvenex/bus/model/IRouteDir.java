package com.welvenex.bus.model;

/**
 * A direction of a route: its tag and its readable name.
 */
public interface IRouteDir {
	String getDirTag();
	String getDirName();
}
