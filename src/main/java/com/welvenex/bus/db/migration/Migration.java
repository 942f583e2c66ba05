package com.welvenex.bus.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * A class to represent a database migration. A database migration upgrades a database to
 * a given version. See {@link android.database.sqlite.SQLiteOpenHelper} for the general
 * mechanism used by Android to apply migrations.
 */
public interface Migration {
    /**
     * Applies one version's schema change to the database being created or upgraded.
     */
    void migrate(SQLiteDatabase db);
}
