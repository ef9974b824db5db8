/*
 * Deletes one stats row by id for each event passed to the DAO's delete; bind puts the id into the
 * only parameter.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EventDeletionAdapter extends EntityDeletionOrUpdateAdapter<Event> {
    final EventDaoImpl dao;

    EventDeletionAdapter(EventDaoImpl eventDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = eventDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `stats` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Event event) {
        // A null id binds NULL, and id = NULL matches no row in SQL, so an unsaved event deletes
        // nothing.
        if (event.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, event.id);
        }
    }
}
