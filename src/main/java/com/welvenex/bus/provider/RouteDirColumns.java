package com.welvenex.bus.provider;

import android.provider.BaseColumns;

/**
 * Route direction DB column constants for simple queries.
 */
public class RouteDirColumns implements BaseColumns {
    /**
     * Index 3 is dir_name. agency_tag is not projected.
     */
    public static final String[] PROJECTION = {
            _ID, // 0
            "route", // 1
            "dir_tag", // 2
            "dir_name" // 3
    };
}
