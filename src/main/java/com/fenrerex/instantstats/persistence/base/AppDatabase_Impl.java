/*
 * Builds the stats database for Room. createOpenHelper wraps SchemaOpenHelper (schema version 1)
 * in a RoomOpenHelper, createInvalidationTracker watches the stats table, and eventDao shares one
 * EventDaoImpl. callbacks and onDatabaseOpened give SchemaOpenHelper access to the protected state
 * of RoomDatabase.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The implementation of AppDatabase that Room.databaseBuilder loads by its name (AppDatabase +
 * "_Impl"): the open helper with the stats schema, the invalidation tracker and the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    private volatile EventDao _eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The string is the schema identity hash, which RoomOpenHelper compares with the hash
        // stored in the database file when it opens it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaOpenHelper(this, 1), "2aa668582cdde9e6935c4097164244bf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only stats is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stats");
    }

    @Override
    public void clearAllTables() {
        // Deleting every row blocks, so calling this on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stats`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete failed. The checkpoint flushes the write-ahead log, and
            // VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventDao eventDao() {
        // The volatile read lets later calls skip the lock, and the lock makes racing first calls
        // share one EventDaoImpl.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDaoImpl(this);
                }
                return _eventDao;
            }
        }
    }

    /**
     * The callbacks added to the builder, for SchemaOpenHelper (RoomDatabase keeps them protected).
     */
    List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Keeps the opened database and starts the invalidation tracker on it, for SchemaOpenHelper.
     */
    void onDatabaseOpened(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }
}
