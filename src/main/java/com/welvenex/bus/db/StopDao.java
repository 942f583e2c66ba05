/*
 * Reads and changes bus stop rows through the content resolver, using the app's bus_stops URI or a
 * lookup, favorite or reorder form of it that the provider handles specially.
 */
package com.welvenex.bus.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.welvenex.bus.BusApp;
import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.provider.BusStopColumns;

public class StopDao {
    private final ContentResolver resolver;
    private final Uri baseUri;

    public StopDao(BusApp context) {
        resolver = context.getContentResolver();
        baseUri = BusStopColumns.buildStopsUri(context.getAuthorityUri());
    }

    public BusStop findByCode(String stopCode) {
        Uri uri = BusStopColumns.buildLookupUri(baseUri, stopCode);
        Cursor cursor = resolver.query(uri, BusStopColumns.FULL_PROJECTION, null, null, null);
        return BusStop.fromCursor(cursor);
    }

    /**
     * Position 0 takes the stop off the favorite list. The plain URI reaches the provider's
     * general update path.
     */
    public void removeFavorite(int id) {
        ContentValues values = new ContentValues();
        values.put("favorite", 0);
        resolver.update(baseUri, values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The provider first shifts the favorites between from and to, then gives this row position
     * to.
     */
    public void reorderFavorite(int id, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("favorite", to);
        resolver.update(BusStopColumns.buildReorderUri(baseUri, from, to), values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Adding a favorite sends no position, so the provider puts the stop after the last favorite.
     * An edit changes only the alias.
     */
    public void updateAlias(String code, String alias, boolean isEdit) {
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        Uri uri = isEdit ? baseUri : BusStopColumns.buildFavoriteUri(baseUri);
        // お気に入りDBの更新URIを指定して行を更新
        resolver.update(uri, values, "code=?", new String[]{code});
    }

    /**
     * Selects codes that start with codePrefix, sorted by code. The caller must close the returned
     * cursor.
     */
    public Cursor queryByCodePrefix(String codePrefix) {
        return resolver.query(baseUri, BusStopColumns.SHORT_PROJECTION, "code LIKE ?", new String[]{codePrefix+"%"}, "code");
    }
}
