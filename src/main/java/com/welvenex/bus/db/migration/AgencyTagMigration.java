/*
 * Upgrades the schema to version 2 by adding an agency_tag column to the three existing tables and
 * creating route_dirs, which already has that column.
 */
package com.welvenex.bus.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * 以下を追加する.
 * 1. bus_stops, route_stops, bus_route_info にagency_tagカラムを追加
 * 2. route_dirs テーブルを作成
 */
public class AgencyTagMigration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        // bus_stops
        String alterTableBusStopSql = "ALTER TABLE bus_stops ADD COLUMN " + "agency_tag TEXT DEFAULT '';";
        // ALTER TABLE fails if the column already exists, so this migration must run only once per
        // database.
        db.execSQL(alterTableBusStopSql);
        // route_stops
        String alterTableRouteStopSql = "ALTER TABLE route_stops ADD COLUMN " + "agency_tag TEXT DEFAULT '';";
        db.execSQL(alterTableRouteStopSql);
        // bus_route_info
        String alterTableRouteInfoSql = "ALTER TABLE bus_route_info ADD COLUMN " + "agency_tag TEXT DEFAULT '';";
        // Rows that already exist get the column's default value.
        db.execSQL(alterTableRouteInfoSql);
        // route_dirs テーブルを新たに作成して方面名(dir_name)を取得できるようにする
        createRouteDirsTable(db);
    }

    /**
     * 路線ID(route)ごとの方面名を格納するroute_dirsテーブルを新規作成する
     * @param db SQLiteDatabase
     */
    private void createRouteDirsTable(SQLiteDatabase db) {
        // Dropping the table first lets the create succeed even if an old route_dirs table is left
        // over, but its rows are lost.
        db.execSQL("DROP TABLE IF EXISTS route_dirs");
        db.execSQL("CREATE TABLE route_dirs (" +
                "_id INTEGER PRIMARY KEY," +
                "route TEXT," +
                "dir_tag TEXT," +
                "dir_name TEXT," +
                "agency_tag TEXT DEFAULT '');");
    }

}
