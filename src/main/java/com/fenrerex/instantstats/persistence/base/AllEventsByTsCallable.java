/*
 * Runs a prepared select over the stats table when called and turns each row into an Event.
 * EventDaoImpl builds it around an ascending-ts query and passes it to Single.fromCallable, so the
 * query runs once per subscription. It reads through the DAO's __db field and holds the bound
 * query until finalize releases it.
 */
package com.fenrerex.instantstats.persistence.base;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AllEventsByTsCallable implements Callable<List<Event>> {
    final EventDaoImpl dao;
    final RoomSQLiteQuery query;

    AllEventsByTsCallable(EventDaoImpl eventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = eventDaoImpl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Opens a cursor, finds each column by name so the table's column order does not matter, and
     * builds one Event per row in cursor order, which here is oldest ts first.
     */
    public List<Event> loadEvents() {
        Event event;
        Cursor cursor = dao.__db.query(query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("category");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("event");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("extra");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("ts");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("priority");
            // An empty result yields an empty list, never null.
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
                // Numeric columns need the isNull check because getLong on SQL NULL yields 0, so a
                // NULL ts would otherwise read back as 0.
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
