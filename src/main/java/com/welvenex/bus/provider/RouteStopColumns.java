package com.welvenex.bus.provider;

import android.provider.BaseColumns;

/**
 * Bus Route Stop DB column constants for simple queries.
 */
public class RouteStopColumns implements BaseColumns {
    /**
     * lat, lon and agency_tag are not projected.
     */
    public static final String[] PROJECTION = {
            _ID, // 0
            "route", // 1
            "direction", // 2
            "stop_id", // 3
            "stop_name" // 4
    };
}
