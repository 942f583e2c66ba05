/*
 * Column list for bus_route_info queries. The numbered comments give each column's index in the
 * cursor.
 */
package com.welvenex.bus.provider;

import android.provider.BaseColumns;

/**
 * bus_route_infoテーブルの検索時のカラムリスト
 */
public class BusRouteInfoColumns implements BaseColumns {
    public static final String[] PROJECTION = {
            _ID, // 0
            "number", // 1
            "name" // 2
    };
}
