/*
 * Registers the content URIs this app's provider answers and maps each path pattern to a match
 * code from the parent provider. It also overrides the hook that gives the current agency tag,
 * which is read from preferences.
 */
package com.welvenex.busatus.provider;

import android.content.UriMatcher;
import android.net.Uri;

import com.welvenex.bus.provider.AbstractBusProvider;
import com.welvenex.busatus.global.MyPreferences;

public class BusAppProvider extends AbstractBusProvider {

    public static final String AUTHORITY = "com.welvenex.busatus";
    /**
     * Each CONTENT_URI constant appends the same first path segment that the matcher registers
     * below, so a bare constant matches the collection code rather than an id or lookup code.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI_BUS_STOPS = Uri.withAppendedPath(BASE_CONTENT_URI, "bus_stops");
    public static final Uri CONTENT_URI_BUS_ROUTES = Uri.withAppendedPath(BASE_CONTENT_URI, "bus_routes");
    public static final Uri CONTENT_URI_ROUTE_DIRS = Uri.withAppendedPath(BASE_CONTENT_URI, "route_dirs");
    public static final Uri CONTENT_URI_ROUTE_STOPS = Uri.withAppendedPath(BASE_CONTENT_URI, "route_stops");

    static {
        // In these patterns "#" matches one numeric segment and "*" matches any one segment, so
        // "bus_stops/favorite" does not collide with "bus_stops/#".
        sUriMatcher.addURI(AUTHORITY, "bus_stops", BUS_STOPS);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/#", BUS_STOPS_ID);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/lookup/*", BUS_STOPS_LOOKUP);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/reorder/*/*", BUS_STOPS_REORDER);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/favorite", BUS_STOPS_FAVORITE);
        sUriMatcher.addURI(AUTHORITY, "bus_routes", BUS_ROUTES);
        sUriMatcher.addURI(AUTHORITY, "bus_routes/#", BUS_ROUTES_ID);
        sUriMatcher.addURI(AUTHORITY, "route_dirs", ROUTE_DIRS);
        sUriMatcher.addURI(AUTHORITY, "route_dirs/lookup/*", ROUTE_DIRS_LOOKUP);
        sUriMatcher.addURI(AUTHORITY, "route_stops", ROUTE_STOPS);
        sUriMatcher.addURI(AUTHORITY, "route_stops/lookup/*", ROUTE_STOPS_LOOKUP);
    }

    @Override
    protected String getAgencyTag() {
        String agencyTag = MyPreferences.getAgencyTag(getContext());
        // A missing preference turns into an empty string, so this method never returns null.
        if (agencyTag == null) {
            agencyTag = "";
        }
        return agencyTag;
    }

}
