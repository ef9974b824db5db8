/*
 * Moves the schema between the two given versions by adding a nullable INTEGER column,
 * test_migration, to stats; existing rows get NULL.
 */
package com.fenrerex.instantstats.persistence.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class AddTestColumnMigration extends Migration {
    public AddTestColumnMigration(int start, int end) {
        super(start, end);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE stats ADD test_migration INTEGER");
    }
}
