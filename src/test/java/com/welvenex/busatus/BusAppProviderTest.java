/*
 * Tests BusAppProvider through a ContentResolver. It checks that lookups match on the last path
 * segment and that every table shows only the current agency's rows. It also checks that a failed
 * migration leaves the stored version unchanged, and how favorite positions are given out and
 * shifted on a reorder. values and column are package-level helpers.
 */
package com.welvenex.busatus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.welvenex.bus.provider.BusStopColumns;
import com.welvenex.busatus.provider.BusAppProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusAppProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads arguments as name and value pairs in order; an odd count makes pairs[i + 1] go past
     * the end of the array.
     */
    static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /**
     * Returns one column from every row Host.query yields for the URI.
     */
    static List<String> column(Uri uri, String column) {
        return Host.query(uri, null, null, column);
    }

    @Test
    public void lookupsKeyOnTheirSegmentAndEveryRowBelongsToTheCurrentAgency() {
        Host.chooseAgency("dc-circulator", "DC Circulator");
        // Rows go in without an agency_tag; the checks below expect each of them to carry the
        // current agency.
        resolver.insert(BusAppProvider.CONTENT_URI_BUS_STOPS, values("code", "11", "name", "First"));
        resolver.insert(BusAppProvider.CONTENT_URI_BUS_STOPS, values("code", "12", "name", "Second"));
        resolver.bulkInsert(BusAppProvider.CONTENT_URI_BUS_ROUTES, new ContentValues[]{
                values("number", "5", "name", "Five")});
        resolver.bulkInsert(BusAppProvider.CONTENT_URI_ROUTE_DIRS, new ContentValues[]{
                values("route", "5", "dir_tag", "5_N", "dir_name", "North"),
                values("route", "6", "dir_tag", "6_N", "dir_name", "North")});
        resolver.bulkInsert(BusAppProvider.CONTENT_URI_ROUTE_STOPS, new ContentValues[]{
                values("route", "5", "direction", "North", "stop_id", "11", "stop_name", "First"),
                values("route", "6", "direction", "North", "stop_id", "12", "stop_name", "Second")});

        // lookup/<key> matches the stop code for stops and the route for route directions and
        // route stops, so the rows for route 6 and stop 11 are left out.
        assertEquals(asList("Second"), column(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_BUS_STOPS, "lookup/12"), "name"));
        assertEquals(asList("6_N"), column(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_ROUTE_DIRS, "lookup/6"), "dir_tag"));
        assertEquals(asList("First"), column(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_ROUTE_STOPS, "lookup/5"), "stop_name"));
        Uri[] tables = {BusAppProvider.CONTENT_URI_BUS_STOPS, BusAppProvider.CONTENT_URI_BUS_ROUTES,
                BusAppProvider.CONTENT_URI_ROUTE_DIRS, BusAppProvider.CONTENT_URI_ROUTE_STOPS};
        int[] rows = {2, 1, 2, 2};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(Collections.nCopies(rows[i], "dc-circulator"), column(tables[i], "agency_tag"));
        }

        // After the switch to sf-muni, none of the dc-circulator rows show up, through either the
        // full lists or a lookup.
        Host.chooseAgency("sf-muni", "San Francisco Muni");
        for (Uri table : tables) {
            assertEquals(0, column(table, "agency_tag").size());
        }
        assertEquals(0, column(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_BUS_STOPS, "lookup/12"), "name").size());
    }

    @Test
    public void aMigrationThatFailsKeepsTheOldVersionForTheNextOpen() {
        // Writes a version-1 bus_stops table that already has agency_tag. Querying through the
        // provider must fail with an error naming that column, and the file must still report
        // version 1 afterwards, so the next open tries the upgrade again.
        File path = RuntimeEnvironment.getApplication().getDatabasePath("bus_db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE bus_stops (_id INTEGER PRIMARY KEY, code TEXT, agency_tag TEXT)");
        old.setVersion(1);
        old.close();
        try {
            column(BusAppProvider.CONTENT_URI_BUS_STOPS, "code");
            fail();
        } catch (SQLiteException e) {
            assertTrue(e.getMessage().contains("agency_tag"));
        }
        old = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, old.getVersion());
        old.close();
    }

    private static List<String> favorites() {
        return Host.query(BusAppProvider.CONTENT_URI_BUS_STOPS, null, "code", "code", "favorite");
    }

    /**
     * The reorder URI carries the old and new positions; the new position and the code=? selection
     * pick out the stop that moves.
     */
    private void reorder(String code, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("favorite", to);
        resolver.update(BusStopColumns.buildReorderUri(BusAppProvider.CONTENT_URI_BUS_STOPS, from, to),
                values, "code=?", new String[]{code});
    }

    @Test
    public void favoritesTakeTheNextPositionAndAMoveShiftsOnlyThoseBetween() {
        Host.chooseAgency("dc-circulator", "DC Circulator");
        for (String code : new String[]{"1", "2", "3", "4", "5"}) {
            resolver.insert(BusAppProvider.CONTENT_URI_BUS_STOPS, values("code", code, "favorite", "0"));
            // Marking each stop as a favorite in turn gives it the next position, so the five
            // stops end up at 1 to 5.
            resolver.update(BusStopColumns.buildFavoriteUri(BusAppProvider.CONTENT_URI_BUS_STOPS),
                    values("alias", ""), "code=?", new String[]{code});
        }
        assertEquals(asList("1|1", "2|2", "3|3", "4|4", "5|5"), favorites());

        // Moving stop 2 from 2 to 4 shifts stops 3 and 4 down to 2 and 3, while stops 1 and 5 keep
        // their places. Moving stop 4 from 3 to 1 then shifts the stops at 1 and 2 up by one.
        reorder("2", 2, 4);
        assertEquals(asList("1|1", "2|4", "3|2", "4|3", "5|5"), favorites());
        reorder("4", 3, 1);
        assertEquals(asList("1|2", "2|4", "3|3", "4|1", "5|5"), favorites());
    }
}
