/*
 * Turns a bound priority query into a list of Events when Single.fromCallable invokes call, so the
 * DAO's observe methods do no database work until subscription. It runs the query through the
 * DAO's __db and gives the pooled query back only from finalize.
 */
package com.fenrerex.instantstats.persistence.base;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a by-priority query (newest, oldest, limited, ordered by ts or unordered: each is bound by
 * its DAO method) and maps rows to Events. It keeps the bound query for its whole lifetime, so
 * call can run the same query again.
 */
class EventsByPriorityCallable implements Callable<List<Event>> {
    final EventDaoImpl dao;
    final RoomSQLiteQuery query;

    EventsByPriorityCallable(EventDaoImpl eventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = eventDaoImpl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Row order is whatever the bound SQL sets: ascending or descending ts for the oldest, newest
     * and ordered variants, unspecified otherwise.
     */
    public List<Event> loadEvents() {
        Event event;
        Cursor cursor = dao.__db.query(query);
        try {
            // Columns are found by name, so an extra column in the table is skipped and a missing
            // one throws IllegalArgumentException before any row is read.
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
                event.category = cursor.getString(columnIndexOrThrow2);
                event.event = cursor.getString(columnIndexOrThrow3);
                event.extra = cursor.getString(columnIndexOrThrow4);
                if (cursor.isNull(columnIndexOrThrow5)) {
                    event.ts = null;
                } else {
                    event.ts = Long.valueOf(cursor.getLong(columnIndexOrThrow5));
                }
                // Priority is read back even though the query filtered on it. It equals the bound
                // value for every row, since IS with a non-null value never matches NULL.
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
