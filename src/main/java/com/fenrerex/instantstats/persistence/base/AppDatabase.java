/*
 * Room database root that hands out the EventDao used for the stats table.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract EventDao eventDao();
}
