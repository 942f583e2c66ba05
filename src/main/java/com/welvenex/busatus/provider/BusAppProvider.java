package com.welvenex.busatus.provider;

import android.content.UriMatcher;
import android.net.Uri;

import com.welvenex.bus.provider.AbstractBusProvider;
import com.welvenex.busatus.global.MyPreferences;

/**
 * Binds the shared bus provider to this app's authority and chooses which agency's data it serves.
 */
public class BusAppProvider extends AbstractBusProvider {

    public static final String AUTHORITY = "com.welvenex.busatus";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI_BUS_STOPS = Uri.withAppendedPath(BASE_CONTENT_URI, "bus_stops");
    public static final Uri CONTENT_URI_BUS_ROUTES = Uri.withAppendedPath(BASE_CONTENT_URI, "bus_routes");
    public static final Uri CONTENT_URI_ROUTE_DIRS = Uri.withAppendedPath(BASE_CONTENT_URI, "route_dirs");
    public static final Uri CONTENT_URI_ROUTE_STOPS = Uri.withAppendedPath(BASE_CONTENT_URI, "route_stops");

    static {
        // Match codes are grouped by hundreds per table. "#" matches one numeric segment and "*"
        // matches any single segment.
        sUriMatcher.addURI(AUTHORITY, "bus_stops", 100);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/#", 101);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/lookup/*", 102);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/reorder/*/*", 103);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/favorite", 104);
        sUriMatcher.addURI(AUTHORITY, "bus_routes", 200);
        sUriMatcher.addURI(AUTHORITY, "bus_routes/#", 201);
        sUriMatcher.addURI(AUTHORITY, "route_dirs", 300);
        sUriMatcher.addURI(AUTHORITY, "route_dirs/lookup/*", 301);
        sUriMatcher.addURI(AUTHORITY, "route_stops", 400);
        sUriMatcher.addURI(AUTHORITY, "route_stops/lookup/*", 401);
    }

    @Override
    protected String getAgencyTag() {
        String agencyTag = MyPreferences.getAgencyTag(getContext());
        // A missing preference becomes an empty string, so the base provider never receives null.
        if (agencyTag == null) {
            agencyTag = "";
        }
        return agencyTag;
    }

}
