package com.welvenex.bus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvenex.bus.db.migration.AgencyTagMigration;
import com.welvenex.bus.db.migration.InitialMigration;
import com.welvenex.bus.db.migration.Migration;

import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Database helper class for creating this application's tables. When the database is created or
 * upgraded, all the migrations are applied that are newer than the database's current version.
 * See {@link SQLiteOpenHelper} for more documentation about this mechanism.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "bus_db";
    private static final int DATABASE_VERSION = 2;
    /**
     * Keys run in ascending order. A new migration needs the next key, and DATABASE_VERSION must
     * be raised to it.
     */
    private static final SortedMap<Integer, Migration> migrations = new TreeMap<>();

    static {
        migrations.put(1, new InitialMigration());
        migrations.put(2, new AgencyTagMigration());
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void runMigrations(SQLiteDatabase db, Set<Integer> keys) {
        for (Integer migrationVersion : keys) {
            Log.i(TAG, "Migrating to version " + migrationVersion);
            try {
                Migration migration = migrations.get(migrationVersion);
                migration.migrate(db);
            } catch (Exception e) {
                Log.e(TAG, "Problem migrating to version " + migrationVersion + ":\n" + e);
                // The first failure stops the loop and is rethrown, so the open fails and the
                // database keeps its old version.
                throw e;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating " + DATABASE_NAME);
        // A new database runs every migration from version 1 onward, so the schema is built only
        // by migrations.
        runMigrations(db, migrations.keySet());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        // The upper bound of subMap is exclusive. Upgrading from 1 to 2 selects keys from 2 up to,
        // but not including, 3, which is migration 2 only.
        runMigrations(db, migrations.subMap(oldVersion + 1, newVersion + 1).keySet());
    }
}
