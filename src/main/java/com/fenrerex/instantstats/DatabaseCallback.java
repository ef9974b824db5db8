/*
 * Room callback that logs when the event database is first created and each time it is opened.
 */
package com.fenrerex.instantstats;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenrerex.instantstats.util.StatsLogger;

class DatabaseCallback extends RoomDatabase.Callback {

    final EventDatabase database;

    DatabaseCallback(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Room calls onCreate only when the database is first created, and it runs before onOpen.
        StatsLogger.info("database created");
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        StatsLogger.info("database open");
    }
}
