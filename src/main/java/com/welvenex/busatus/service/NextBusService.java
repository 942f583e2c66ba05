/*
 * Implements BusApi on top of NextBusApi. It turns feed models into the shared BusStop and
 * BusRoute models and caches route data in BusAppProvider tables through the ContentResolver.
 * getBusStopAndPredictions fetches predictions, finds or inserts the stop row, and converts each
 * prediction direction into a BusRoute. queryRoutes and queryRouteDirs fetch fresh data, then
 * replace the cached tables by deleting their rows and bulk-inserting new ones. An ApiException
 * becomes a QueryResult that carries its message instead of propagating. queryNearby returns null.
 */
package com.welvenex.busatus.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welvenex.bus.api.ApiException;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.model.BusRoute;
import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.model.IStopLocation;
import com.welvenex.bus.model.QueryResult;
import com.welvenex.bus.provider.BusStopColumns;
import com.welvenex.busatus.model.Direction;
import com.welvenex.busatus.model.Message;
import com.welvenex.busatus.model.Prediction;
import com.welvenex.busatus.model.Predictions;
import com.welvenex.busatus.model.Route;
import com.welvenex.busatus.model.RouteConfig;
import com.welvenex.busatus.model.RouteDir;
import com.welvenex.busatus.model.Stop;
import com.welvenex.busatus.provider.BusAppProvider;

import java.util.ArrayList;
import java.util.List;

public class NextBusService implements BusApi {

    private static final String TAG = NextBusService.class.getSimpleName();
    private ContentResolver mResolver;
    private NextBusApi nextBusApi;

    public NextBusService(Context context) {
        nextBusApi = new NextBusApi(context);
        mResolver = context.getContentResolver();
    }

    /**
     * For each stop in stopList, finds an equal entry in stops (indexOf compares with Stop.equals)
     * and copies that entry's id and name onto it. Stops with no match keep whatever values they
     * had. Each lookup scans the whole of stops.
     */
    private void addIdAndTitle(List<Stop> stopList, List<Stop> stops) {
        for (Stop busStop : stopList) {
            int index = stops.indexOf(busStop);
            if (index > -1) {
                busStop.setStopId(stops.get(index).getStopId());
                busStop.setStopName(stops.get(index).getStopName());
            }
        }
    }

    /**
     * Clears route_dirs with an unfiltered delete, then inserts one row per direction tagged with
     * routeTag. The table therefore reflects only the route queried most recently.
     */
    private void cacheRouteDirection(String routeTag, List<RouteDir> dirs) {
        Uri uri = BusAppProvider.CONTENT_URI_ROUTE_DIRS;
        mResolver.delete(uri, null, null);
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for (RouteDir dir : dirs) {
            ContentValues values = new ContentValues();
            values.put("route", routeTag);
            values.put("dir_tag", dir.getDirTag());
            values.put("dir_name", dir.getDirName());
            valuesList.add(values);
        }
        mResolver.bulkInsert(uri, valuesList.toArray(new ContentValues[valuesList.size()]));
    }

    /**
     * Rows are keyed by the direction's title, while cacheRouteDirection stores getDirName for the
     * same directions.
     */
    private void cacheRouteStops(String routeTag, List<RouteDir> dirs, List<Stop> route) {
        Uri uri = BusAppProvider.CONTENT_URI_ROUTE_STOPS;
        mResolver.delete(uri, null, null);
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for (RouteDir dir : dirs) {
            String direction = dir.title;
            List<Stop> stops = dir.stopList;
            // Direction stop lists take their id and name from the matching entries of the route's
            // full stop list. A stop still missing either value after this is skipped below.
            addIdAndTitle(stops, route);
            for (Stop stop : stops) {
                String stopId = stop.getStopId();
                String stopTitle = stop.getStopName();
                if (stopId == null || stopTitle == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("route", routeTag);
                values.put("direction", direction);
                values.put("stop_id", stopId);
                values.put("stop_name", stopTitle);
                valuesList.add(values);
            }
        }
        mResolver.bulkInsert(uri, valuesList.toArray(new ContentValues[valuesList.size()]));
    }

    /**
     * Uses the same clear-then-bulkInsert pattern, with one row per route holding its number and
     * name.
     */
    private void cacheRoutes(List<Route> routes) {
        Uri uri = BusAppProvider.CONTENT_URI_BUS_ROUTES;
        mResolver.delete(uri, null, null);
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for (Route busRoute : routes) {
            ContentValues values = new ContentValues();
            values.put("number", busRoute.getNumber());
            values.put("name", busRoute.getName());
            valuesList.add(values);
        }
        mResolver.bulkInsert(uri, valuesList.toArray(new ContentValues[valuesList.size()]));
    }

    /**
     * Each Direction in a Predictions entry yields one BusRoute. A Predictions entry with no
     * direction list yields a single BusRoute that carries a message instead of times.
     */
    private List<BusRoute> convertPredictionsToBusRoute(List<Predictions> predictionsList) {
        List<BusRoute> routes = new ArrayList<BusRoute>();
        for (Predictions predictions : predictionsList) {
            List<Direction> dirs = predictions.getDirectionList();
            if (dirs != null) {
                for (Direction dir : dirs) {
                    BusRoute route = new BusRoute();
                    String routeTag = predictions.routeTag;
                    route.setNumber(routeTag);
                    route.setName(normalizeRouteTitle(routeTag, predictions.getRouteTitle()));
                    route.setDirection(dir.title);
                    // Each prediction adds its time, so the route keeps them all in feed order.
                    for (Prediction prediction : dir.getList()) {
                        String arrivalTime = prediction.getMinutes();
                        // Minutes are parsed as an integer, and values below 2 are shown as
                        // "arriving". For example, "1" becomes "arriving" while "5" stays "5". A
                        // non-numeric value throws NumberFormatException out of this method.
                        if (Integer.valueOf(arrivalTime) < 2) {
                            arrivalTime = "arriving";
                        }
                        route.setArrivalTime(arrivalTime);
                        route.setDeparture(prediction.isDeparture());
                    }
                    routes.add(route);
                }
            } else {
                BusRoute route = new BusRoute();
                String routeTag = predictions.routeTag;
                route.setNumber(routeTag);
                route.setName(normalizeRouteTitle(routeTag, predictions.getRouteTitle()));
                // With no predictions, the direction comes from dirTitleBecauseNoPredictions. The
                // message defaults to "no prediction" unless the first feed message has non-empty
                // text.
                route.setDirection(predictions.dirTitleBecauseNoPredictions);
                String message = "no prediction";
                List<Message> messageList = predictions.getMessageList();
                if (messageList != null && messageList.size() > 0) {
                    Message msg = messageList.get(0);
                    if (!TextUtils.isEmpty(msg.getText())) {
                        message = msg.getText();
                    }
                }
                route.setMessage(message);
                routes.add(route);
            }
        }
        return routes;
    }

    /**
     * Looks up the BusStop by code in BusAppProvider. If it is missing and a name is given,
     * the stop is inserted; otherwise an empty BusStop is returned.
     */
    private BusStop maybeCreateBusStop(String busStopCode, String busStopName) {
        Cursor c = mResolver.query(
                BusStopColumns.buildLookupUri(BusAppProvider.CONTENT_URI_BUS_STOPS, busStopCode),
                BusStopColumns.FULL_PROJECTION,
                null,
                null,
                null
        );
        BusStop busStop = BusStop.fromCursor(c);
        if (busStop == null) {
            busStop = new BusStop();
            if (busStopName != null) {
                busStop.setCode(busStopCode);
                busStop.setName(busStopName);
                ContentValues values = new ContentValues();
                values.put("code", busStop.getCode());
                values.put("name", busStop.getName());
                // A newly inserted stop starts with favorite 0. Its alias is whatever a freshly
                // constructed BusStop holds.
                values.put("favorite", 0);
                values.put("alias", busStop.getAlias());
                mResolver.insert(BusAppProvider.CONTENT_URI_BUS_STOPS, values);
            }
        }
        return busStop;
    }

    // Strips a leading route tag and a "- " separator from the route title.
    private String normalizeRouteTitle(String routeTag, String routeTitle) {
        if (!TextUtils.isEmpty(routeTitle)) {
            // Worked example: for tag "10" and title "10 - Main", the title's 9 characters exceed
            // 4, so substring(3) leaves "- Main", and the dash step below leaves "Main". The
            // length check ensures at least one character remains after the cut.
            if (routeTitle.length() > routeTag.length() + 2 && routeTitle.startsWith(routeTag)) {
                routeTitle = routeTitle.substring(routeTag.length() + 1);
            }
            if (routeTitle.startsWith("-")) {
                // Math.min keeps a bare "-" from overflowing and turns it into an empty string. A
                // null or empty title is returned as given.
                routeTitle = routeTitle.substring(Math.min(2, routeTitle.length()));
            }
        }
        return routeTitle;
    }

    @Override
    public QueryResult<BusStop> getBusStopAndPredictions(String busStopCode) {
        BusStop busStop = null;
        try {
            List<Predictions> predictionsList = nextBusApi.queryPredictions(busStopCode);
            // Only the first Predictions entry supplies the stop title that is used when the stop
            // row has to be created.
            if (predictionsList.size() > 0) {
                Predictions predictions = predictionsList.get(0);
                busStop = maybeCreateBusStop(busStopCode, predictions.getStopTitle());
                busStop.setBusRoutes(convertPredictionsToBusRoute(predictionsList));
                return new QueryResult<BusStop>(busStop);
            }
        } catch (ApiException e) {
            if (busStop == null) {
                busStop = maybeCreateBusStop(busStopCode, null);
                busStop.setBusRoutes(new ArrayList<BusRoute>());
            }
            // Even on an API error, the caller gets a stop (blank if it is not cached) with an
            // empty route list, plus the error message.
            return new QueryResult<BusStop>(busStop, e.getMessage());
        }
        // An empty prediction list looks the stop up without creating it and returns it with no
        // routes and no error.
        busStop = maybeCreateBusStop(busStopCode, null);
        busStop.setBusRoutes(new ArrayList<BusRoute>());
        return new QueryResult<BusStop>(busStop);
    }

    @Override
    public QueryResult<List<IStopLocation>> queryNearby(Location location) {
        return null;
    }

    @Override
    public QueryResult<String> queryRouteDirs(String routeTag) {
        Log.d(TAG, "queryRouteDirs: " + routeTag);
        QueryResult<String> result = null;
        try {
            // Both caches are written only after queryStops returns, so an ApiException leaves the
            // previous cached directions and stops in place.
            RouteConfig routeConfig = nextBusApi.queryStops(routeTag);
            cacheRouteDirection(routeTag, routeConfig.directionList);
            cacheRouteStops(routeTag, routeConfig.directionList, routeConfig.stopList);
            // The literal "success" is the payload. On failure the payload is null and the message
            // is set.
            result = new QueryResult<String>("success");
        } catch (ApiException e) {
            result = new QueryResult<String>(null, e.getMessage());
        }
        return result;
    }

    @Override
    public QueryResult<String> queryRoutes() {
        Log.d(TAG, "queryRoutes");
        QueryResult<String> result = null;
        try {
            // The route cache is replaced only after the fetch returns without an ApiException.
            List<Route> routes = nextBusApi.queryRoutes();
            cacheRoutes(routes);
            result = new QueryResult<String>("success");
        } catch (ApiException e) {
            result = new QueryResult<String>(null, e.getMessage());
        }
        return result;
    }

}
