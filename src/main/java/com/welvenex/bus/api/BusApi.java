package com.welvenex.bus.api;

import android.location.Location;

import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.model.IStopLocation;
import com.welvenex.bus.model.QueryResult;

import java.util.List;

/**
 * Interface to the bus api.
 *
 */
public interface BusApi {
    /**
     * Query for a bus stop with the given stop code, including
     * arrival predictions.
     *
     * @param stopCode The stop code of the bus stop
     */
    public QueryResult<BusStop> getBusStopAndPredictions(String stopCode);

    /**
     * Query for all available routes.
     */
    public QueryResult<String> queryRoutes();

    /**
     * Callers shown here read QueryResult the same way for every query: a non-null error message
     * takes precedence, and getObject is read only when it is null.
     */
    public QueryResult<String> queryRouteDirs(String routeId);

    /**
     * Query for bus stops that are nearest to the device's current
     * location.
     *
     * @param loc current location
     * @return the nearby stops
     */
    public <T extends IStopLocation> QueryResult<List<T>> queryNearby(Location loc);

}
