/*
 * Shared prepared statement that empties the stats table. EventDaoImpl.deleteAll acquires it, runs
 * it inside a transaction, then releases it for reuse.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement extends SharedSQLiteStatement {
    final EventDaoImpl dao;

    DeleteAllStatement(EventDaoImpl eventDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = eventDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM stats";
    }
}
