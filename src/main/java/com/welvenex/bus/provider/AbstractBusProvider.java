/*
 * Serves bus stops, routes, route directions and route stops from the database that DatabaseHelper
 * opens. Each call matches its URI against sUriMatcher. buildSimpleSelection turns whole-table and
 * _id forms into a table and where clause, while query and update handle the lookup, favorite and
 * reorder forms themselves. Query results and every inserted row are tied to the tag from
 * getAgencyTag, which subclasses can override. Each bulk insert and each reorder runs in a single
 * transaction.
 */
package com.welvenex.bus.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.welvenex.bus.db.DatabaseHelper;
import com.welvenex.bus.util.SelectionBuilder;

import java.util.Arrays;

/**
 * @see android.content.ContentProvider
 */
public abstract class AbstractBusProvider extends ContentProvider {

    protected static final String TAG = "AbstractBusAppProvider";
    /**
     * Evaluated once when the class loads, so a later change to the log level has no effect while
     * the process runs.
     */
    protected static final boolean LOGV = Log.isLoggable(TAG, Log.VERBOSE);
    /**
     * The hundreds digit names the table (1 bus_stops, 2 bus_route_info, 3 route_dirs, 4
     * route_stops) and the units digit names the URI form.
     */
    protected static final int BUS_STOPS = 100;
    protected static final int BUS_STOPS_ID = 101;
    protected static final int BUS_STOPS_LOOKUP = 102;
    protected static final int BUS_STOPS_REORDER = 103;
    protected static final int BUS_STOPS_FAVORITE = 104;
    protected static final int BUS_ROUTES = 200;
    protected static final int BUS_ROUTES_ID = 201;
    protected static final int BUS_ROUTES_LOOKUP = 202;
    protected static final int ROUTE_DIRS = 300;
    protected static final int ROUTE_DIRS_LOOKUP = 301;
    protected static final int ROUTE_STOPS = 400;
    protected static final int ROUTE_STOPS_LOOKUP = 401;
    /**
     * Starts empty, with NO_MATCH as the miss code. Any URI not registered against one of the
     * codes above reaches an unknown-URI branch and throws.
     */
    protected static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate and shared by every operation, each of which asks it for a readable or
     * writable database.
     */
    protected DatabaseHelper mOpenHelper;

    /**
     * Handles only the whole-table and _id forms, where the row id is path segment 1. Every other
     * code, including the lookups, throws UnsupportedOperationException.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        int match = sUriMatcher.match(uri);
        switch(match) {
            case BUS_STOPS:
                return builder.table("bus_stops");
            case BUS_STOPS_ID: {
                final String rowId = uri.getPathSegments().get(1);
                return builder.table("bus_stops").where("_id=?", rowId);
            }
            case BUS_ROUTES:
                return builder.table("bus_route_info");
            case BUS_ROUTES_ID: {
                final String rowId = uri.getPathSegments().get(1);
                return builder.table("bus_route_info").where("_id=?", rowId);
            }
            case ROUTE_DIRS:
                return builder.table("route_dirs");
            case ROUTE_STOPS:
                return builder.table("route_stops");
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Accepts only the route, route direction and route stop tables. Each uses one compiled
     * statement, rebound for every row inside a single transaction, so a failure rolls back the
     * whole batch. The result is values.length, the number of rows passed in.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        if (LOGV) {
            Log.v(TAG, "bulkInsert(uri=" + uri + ", values.length=" + values.length + ")");
        }
        final int match = sUriMatcher.match(uri);
        final int numValues = values.length;
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        SQLiteStatement insert;
        StringBuilder sql;
        String agencyTag;
        switch (match) {
            case BUS_ROUTES:
                db.beginTransaction();
                try {
                    // 各行のagency_tagには現在の交通機関のタグを入れる
                    agencyTag = getAgencyTag();
                    sql = new StringBuilder();
                    sql.append("insert into ").append("bus_route_info");
                    sql.append("(").append("number,name,agency_tag").append(")");
                    sql.append(" values (?,?,?)");
                    // Compiled once per batch. Each pass rebinds every placeholder, so no value
                    // carries over from one row to the next.
                    insert = db.compileStatement(sql.toString());
                    for (ContentValues vals : values) {
                        // bindString rejects null, so a row missing number or name throws here,
                        // and endTransaction in the finally block rolls back the rows already
                        // inserted.
                        insert.bindString(1, vals.getAsString("number"));
                        insert.bindString(2, vals.getAsString("name"));
                        insert.bindString(3, agencyTag);
                        insert.executeInsert();
                    }
                    // Without this mark, endTransaction rolls the batch back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;

            case ROUTE_DIRS:
                db.beginTransaction();
                try {
                    agencyTag = getAgencyTag();
                    sql = new StringBuilder();
                    sql.append("insert into ").append("route_dirs");
                    sql.append("(").append("route,dir_tag,dir_name,agency_tag").append(")");
                    sql.append(" values (?,?,?,?)");
                    insert = db.compileStatement(sql.toString());
                    for (ContentValues vals : values) {
                        insert.bindString(1, vals.getAsString("route"));
                        insert.bindString(2, vals.getAsString("dir_tag"));
                        insert.bindString(3, vals.getAsString("dir_name"));
                        insert.bindString(4, agencyTag);
                        insert.executeInsert();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;

            case ROUTE_STOPS:
                db.beginTransaction();
                try {
                    agencyTag = getAgencyTag();
                    sql = new StringBuilder();
                    sql.append("insert into ").append("route_stops");
                    sql.append("(").append("route,direction,stop_id,stop_name,agency_tag").append(")");
                    sql.append(" values (?,?,?,?,?)");
                    insert = db.compileStatement(sql.toString());
                    for (ContentValues vals : values) {
                        // lat and lon are not bound, so rows added here leave them NULL.
                        insert.bindString(1, vals.getAsString("route"));
                        insert.bindString(2, vals.getAsString("direction"));
                        insert.bindString(3, vals.getAsString("stop_id"));
                        insert.bindString(4, vals.getAsString("stop_name"));
                        insert.bindString(5, agencyTag);
                        insert.executeInsert();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // The default branch throws, so insert is always assigned when this line runs.
        insert.close();
        return numValues;
    }

    /**
     * Uses the simple table mapping plus the caller's selection. Unlike query, it adds no
     * agency_tag condition.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (LOGV) {
            Log.v(TAG, "delete(uri=" + uri + ", selection: " + selection + ",args: " + Arrays.toString(selectionArgs) + ")");
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleSelection(uri);
        builder.where(selection, selectionArgs);
        int rowsDeleted = builder.delete(db);
        // Observers of this URI are notified even when rowsDeleted is zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * 現在の交通機関のagency tagを返す.
     * @return agency tag 既定は空文字
     */
    protected String getAgencyTag() {
        // Query filters and every insert use this value. A subclass that overrides it changes
        // which rows are visible and which tag new rows get.
        return "";
    }

    /**
     * Lookups for route dirs and route stops select all rows of one route, so they share the dir
     * type. Codes without a case, such as the stop and route lookups, throw.
     */
    @Override
    public String getType(final Uri uri) {
        int match = sUriMatcher.match(uri);
        switch(match) {
            case BUS_STOPS:
                return "vnd.android.cursor.dir/bus_stop";
            case BUS_STOPS_ID:
                return "vnd.android.cursor.item/bus_stop";
            case BUS_ROUTES:
                return "vnd.android.cursor.dir/bus_route";
            case BUS_ROUTES_ID:
                return "vnd.android.cursor.item/bus_route";
            case ROUTE_DIRS:
            case ROUTE_DIRS_LOOKUP:
                return "vnd.android.cursor.dir/route_dir";
            case ROUTE_STOPS:
            case ROUTE_STOPS_LOOKUP:
                return "vnd.android.cursor.dir/route_stop";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * The tag is written into the caller's ContentValues before the URI is checked, so that object
     * is changed even when the URI is rejected.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (LOGV) {
            Log.v(TAG, "insert(uri=" + uri + ", values=" + values.toString() + ")");
        }
        // Set "agency_tag" to the current agency tag.
        values.put("agency_tag", getAgencyTag());

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int match = sUriMatcher.match(uri);
        switch (match) {
            case BUS_STOPS:
                // insertOrThrow raises SQLException on failure, so observers are notified only
                // after a row is written.
                db.insertOrThrow("bus_stops", null, values);
                // Notify registered ContentObservers of the change.
                getContext().getContentResolver().notifyChange(uri, null);
                // No row URI is built, so callers always get null.
                return null;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here. The database file is opened and migrated on the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        if (LOGV) {
            Log.d(TAG, "query: " + uri.toString());
        }
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SelectionBuilder builder;
        int match = sUriMatcher.match(uri);
        // Lookup forms filter on path segment 2. For a stop lookup that segment is the code, so a
        // URI ending in lookup/1234 selects code='1234'. All other codes go through
        // buildSimpleSelection.
        switch(match) {
            case ROUTE_DIRS_LOOKUP:
                builder = new SelectionBuilder();
                builder.table("route_dirs");
                builder.where("route=?", uri.getPathSegments().get(2));
                break;
            case BUS_STOPS_LOOKUP:
                builder = new SelectionBuilder();
                builder.table("bus_stops");
                builder.where("code=?", uri.getPathSegments().get(2));
                break;
            case BUS_ROUTES_LOOKUP:
                builder = new SelectionBuilder();
                builder.table("bus_route_info");
                builder.where("number=?", uri.getPathSegments().get(2));
                break;
            case ROUTE_STOPS_LOOKUP:
                builder = new SelectionBuilder();
                builder.table("route_stops");
                builder.where("route=?", uri.getPathSegments().get(2));
                break;
            default:
                builder = buildSimpleSelection(uri);
                break;
        }
        // 全ての検索を現在のagency_tagの行に絞り込む
        builder.where(selection, selectionArgs).where("agency_tag=?", getAgencyTag());
        if (LOGV) Log.v(TAG, builder.toString());
        // The cursor is returned open, and the caller must close it.
        return builder.query(db, projection, sortOrder);
    }

    /**
     * The favorite and reorder forms write to bus_stops with the caller's selection and send no
     * change notification. All other forms update through the simple table mapping and notify
     * observers of this URI.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (LOGV) {
            Log.v(TAG, "update(uri=" + uri + ", values=" + values.toString() + ", selection: " + selection + ",args: " + Arrays.toString(selectionArgs) + ")");
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int rowsUpdated;
        int from;
        int to;
        final ContentResolver resolver = getContext().getContentResolver();
        int match = sUriMatcher.match(uri);
        switch(match) {
            case BUS_STOPS_FAVORITE:
                Integer favorite = values.getAsInteger("favorite");
                // When no position is given, the stop is appended: it gets one more than the
                // largest favorite value, so with favorites 1, 2 and 3 the new one gets 4.
                if (favorite == null) {
                    Cursor cursor = db.rawQuery("SELECT MAX(FAVORITE) FROM bus_stops", null);
                    try {
                        if(cursor.moveToFirst()) {
                            values.put("favorite", cursor.getInt(0) + 1);
                        } else {
                            values.put("favorite", 1);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                Log.d(TAG, "update favorite(values=" + values.toString() + ", selection: " + selection + ",Args: " + Arrays.toString(selectionArgs) + ")");
                rowsUpdated = db.update("bus_stops", values, selection, selectionArgs);
                break;
            case BUS_STOPS_REORDER:
                // Segments 2 and 3 hold the from and to positions of a reorder URI. Text that is
                // not a number throws NumberFormatException before the transaction starts.
                from = Integer.valueOf(uri.getPathSegments().get(2));
                to = Integer.valueOf(uri.getPathSegments().get(3));
                db.beginTransaction();
                try {
                    StringBuilder sql = new StringBuilder();
                    sql.append("UPDATE ").append("bus_stops").append(" SET ");
                    // Moving down, for example from 2 to 5: the rows at 3, 4 and 5 drop to 2, 3
                    // and 4, which frees position 5.
                    if (from < to) {
                        sql.append("favorite=favorite-1 WHERE favorite>? AND favorite<=?");
                    } else {
                        // Moving up, for example from 5 to 2: the rows at 2, 3 and 4 rise to 3, 4
                        // and 5, which frees position 2. The moved row is still at from, so it
                        // lies outside both ranges.
                        sql.append("favorite=favorite+1 WHERE favorite<? AND favorite>=?");
                    }
                    db.execSQL(sql.toString(), new Integer[] { from, to });
                    // The moved row, picked by the caller's selection, then takes its new position
                    // from values. Both writes commit together or not at all.
                    rowsUpdated = db.update("bus_stops", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            default:
                // Other codes use the table and _id mapping, so an unknown code throws before
                // anything is written.
                rowsUpdated = buildSimpleSelection(uri).where(selection, selectionArgs).update(db, values);
                // Notify registered ContentObservers of the change.
                resolver.notifyChange(uri, null);
                break;
        }
        return rowsUpdated;
    }
}
