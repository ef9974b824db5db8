/*
 * Lazily creates the SDK's single Room database and hands out its EventDao.
 */
package com.fenrerex.instantstats;

import android.content.Context;

import androidx.room.Room;

import com.fenrerex.instantstats.persistence.base.AppDatabase;
import com.fenrerex.instantstats.persistence.base.EventDao;

/**
 * The one Room database of the SDK, opened on first use with the context given to init.
 */
final class EventDatabase {

    private static final String DATABASE_NAME = "instant_stats.db";

    private static volatile EventDatabase sInstance;

    private final AppDatabase database;

    private EventDatabase(Context context) {
        database = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .addCallback(new DatabaseCallback(this))
                .build();
    }

    /**
     * Double-checked locking on the volatile field builds the database once even when threads
     * race. It reads InstantStats.context, so init must have run before the first call.
     */
    static EventDatabase getInstance() {
        if (sInstance == null) {
            synchronized (EventDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EventDatabase(InstantStats.context);
                }
            }
        }
        return sInstance;
    }

    EventDao eventDao() {
        return database.eventDao();
    }
}
