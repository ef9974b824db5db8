/*
 * Writes an Event as one stats row with INSERT OR REPLACE, binding all six fields in column order;
 * the DAO runs it once per event inside a transaction.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EventInsertionAdapter extends EntityInsertionAdapter<Event> {
    final EventDaoImpl dao;

    EventInsertionAdapter(EventDaoImpl eventDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = eventDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means an existing row with the same id is removed and written again rather
        // than failing on the primary key.
        return "INSERT OR REPLACE INTO `stats`(`id`,`category`,`event`,`extra`,`ts`,`priority`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Event event) {
        // A null id binds NULL, which lets SQLite's AUTOINCREMENT pick the new id; the other
        // fields bind NULL the same way, so absent values stay NULL in the table.
        if (event.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, event.id);
        }
        if (event.category == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, event.category);
        }
        if (event.event == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, event.event);
        }
        if (event.extra == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, event.extra);
        }
        if (event.ts == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, event.ts.longValue());
        }
        if (event.priority == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, event.priority.intValue());
        }
    }
}
