/*
 * Creates the version 1 schema: bus_stops, bus_route_info and route_stops, each with an INTEGER
 * PRIMARY KEY _id and no agency_tag column, which a later migration adds.
 */
package com.welvenex.bus.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * bus_stops, bus_route_info, route_stops テーブルを作成する.
 */
public class InitialMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        // No table refers to another through a foreign key, so these calls can run in any order.
        createBusStopsTable(db);
        createBusRouteInfoTable(db);
        createRouteStopsTable(db);
    }

    private void createBusStopsTable(SQLiteDatabase db) {
        // Dropping before creating lets each step succeed on a database that still holds the
        // table, but that table's rows are lost.
        db.execSQL("DROP TABLE IF EXISTS bus_stops");
        db.execSQL("CREATE TABLE bus_stops (" +
                "_id INTEGER PRIMARY KEY," +
                "code TEXT," +
                "name TEXT," +
                "favorite INTEGER," +
                "alias TEXT);");
    }

    private void createBusRouteInfoTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bus_route_info");
        db.execSQL("CREATE TABLE bus_route_info (" +
                "_id INTEGER PRIMARY KEY," +
                "number TEXT," +
                "name TEXT);");
    }

    private void createRouteStopsTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS route_stops");
        db.execSQL("CREATE TABLE route_stops (" +
                "_id INTEGER PRIMARY KEY," +
                "route TEXT," +
                "direction TEXT," +
                "stop_id TEXT," +
                "stop_name TEXT," +
                "lat REAL," +
                "lon REAL);");
    }
}
