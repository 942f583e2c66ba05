package com.welvenex.bus.model;

/**
 * A stop with its id, name and coordinates, as RouteStop declares them.
 */
public interface IStopLocation extends RouteStop {
}
