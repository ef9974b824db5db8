/*
 * Loads every row of the stats table into Event objects when called. EventDaoImpl.observeAll wraps
 * it in Single.fromCallable, so nothing runs until subscription, and each subscription queries
 * again. It queries through the DAO's __db and gives the query object back only in finalize.
 */
package com.fenrerex.instantstats.persistence.base;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AllEventsCallable implements Callable<List<Event>> {
    final EventDaoImpl dao;
    final RoomSQLiteQuery query;

    AllEventsCallable(EventDaoImpl eventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = eventDaoImpl;
        this.query = roomSQLiteQuery;
    }

    /**
     * The query has no ORDER BY, so rows come back in whatever order SQLite scans them. Callers
     * that need ts order use observeAllOrderedByTs.
     */
    public List<Event> loadEvents() {
        Event event;
        Cursor cursor = dao.__db.query(query);
        try {
            // Lookup by name throws IllegalArgumentException if the result lacks a column, and
            // leaves any extra column unread.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("category");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("event");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("extra");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("ts");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("priority");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(columnIndexOrThrow)) {
                     event = new Event();
                    event.id = null;
                } else {
                     event = new Event();
                    event.id = Long.valueOf(cursor.getLong(columnIndexOrThrow));
                }
                // getString already returns null for SQL NULL text, so only the numeric columns
                // below carry isNull checks; getLong and getInt would turn NULL into 0.
                event.category = cursor.getString(columnIndexOrThrow2);
                event.event = cursor.getString(columnIndexOrThrow3);
                event.extra = cursor.getString(columnIndexOrThrow4);
                if (cursor.isNull(columnIndexOrThrow5)) {
                    event.ts = null;
                } else {
                    event.ts = Long.valueOf(cursor.getLong(columnIndexOrThrow5));
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    event.priority = null;
                } else {
                    event.priority = Integer.valueOf(cursor.getInt(columnIndexOrThrow6));
                }
                arrayList.add(event);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }

    @Override
    public List<Event> call() {
        return loadEvents();
    }
}
