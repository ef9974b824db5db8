/*
 * Implements EventDao over Room. Writes go through the insertion, deletion and delete-all helpers
 * built in the constructor, each run inside a transaction. Reads either run a select at once on
 * the calling thread or return a Single wrapping a callable. Every select is a pooled
 * RoomSQLiteQuery with parameters bound by position: the synchronous readers release it in a
 * finally, while the callables keep it until they are finalized. The callables run their queries
 * through the package-visible __db field.
 */
package com.fenrerex.instantstats.persistence.base;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class EventDaoImpl implements EventDao {
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEvent;
    private final EntityInsertionAdapter __insertionAdapterOfEvent;
    final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EventDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfEvent = new EventInsertionAdapter(this, roomDatabase);
        this.__deletionAdapterOfEvent = new EventDeletionAdapter(this, roomDatabase);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(this, roomDatabase);
    }

    /**
     * Inserts the whole list in one transaction and returns the row ids in list order. Because the
     * statement is INSERT OR REPLACE, an event whose id already exists overwrites that row. If any
     * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole batch
     * back.
     */
    @Override
    public long[] insert(List<Event> list) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfEvent.insertAndReturnIdsArray(list);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Same as the list form; called with no arguments it returns an empty array.
     */
    @Override
    public long[] insert(Event... eventArr) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfEvent.insertAndReturnIdsArray(eventArr);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Deletes by id inside one transaction and returns the total number of rows removed. Events
     * with a null id, or an id not in the table, add 0, so the count can be smaller than the list
     * size.
     */
    @Override
    public int delete(List<Event> list) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            int handleMultiple = this.__deletionAdapterOfEvent.handleMultiple(list);
            roomDatabase.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public int delete(Event... eventArr) {
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            int handleMultiple = this.__deletionAdapterOfEvent.handleMultiple(eventArr);
            roomDatabase.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction and released after it ends, even on
     * failure, so the shared statement is handed back for the next call.
     */
    @Override
    public void deleteAll() {
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public Single<List<Event>> observeAll() {
        // The query is acquired here but runs only when the Single is subscribed, on the
        // subscribing thread unless subscribeOn moves it; each subscription runs it again.
        return Single.fromCallable(new AllEventsCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM stats", 0)));
    }

    /**
     * Runs on the calling thread and returns every row in unspecified order. The cursor is closed
     * and the pooled query released in the finally, even when mapping throws.
     */
    @Override
    public List<Event> getAll() {
        Event event;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats", 0);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("event");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("extra");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("ts");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("priority");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Mapping matches the callables: integer columns are checked with isNull first
                // because getLong and getInt turn NULL into 0.
                if (query.isNull(columnIndexOrThrow)) {
                    event = new Event();
                    event.id = null;
                } else {
                    event = new Event();
                    event.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                event.category = query.getString(columnIndexOrThrow2);
                event.event = query.getString(columnIndexOrThrow3);
                event.extra = query.getString(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    event.ts = null;
                } else {
                    event.ts = Long.valueOf(query.getLong(columnIndexOrThrow5));
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    event.priority = null;
                } else {
                    event.priority = Integer.valueOf(query.getInt(columnIndexOrThrow6));
                }
                arrayList.add(event);
            }
            return arrayList;
        } finally {
            query.close();
            // Release comes after the cursor is closed; the query object returns to Room's pool
            // and may later be bound with other arguments.
            acquire.release();
        }
    }

    /**
     * priority is bound as a long, so the IS comparison never meets a NULL parameter and rows
     * whose priority is NULL never match. A value such as 1 returns only rows stored with priority
     * 1.
     */
    @Override
    public Single<List<Event>> observeByPriority(int priority) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?)", 1);
        acquire.bindLong(1, priority);
        return Single.fromCallable(new EventsByPriorityCallable(this, acquire));
    }

    /**
     * Synchronous counterpart of observeByPriority, returning the matching rows in unspecified
     * order on the calling thread.
     */
    @Override
    public List<Event> getByPriority(int priority) {
        Event event;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?)", 1);
        acquire.bindLong(1, priority);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("event");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("extra");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("ts");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("priority");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    event = new Event();
                    event.id = null;
                } else {
                     event = new Event();
                    event.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                event.category = query.getString(columnIndexOrThrow2);
                event.event = query.getString(columnIndexOrThrow3);
                event.extra = query.getString(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    event.ts = null;
                } else {
                    event.ts = Long.valueOf(query.getLong(columnIndexOrThrow5));
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    event.priority = null;
                } else {
                    event.priority = Integer.valueOf(query.getInt(columnIndexOrThrow6));
                }
                arrayList.add(event);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Without ORDER BY, the count rows kept are whichever SQLite reaches first. In SQLite a
     * negative LIMIT means no limit, so count -1 returns every match, and count 0 returns an empty
     * list.
     */
    @Override
    public Single<List<Event>> observeByPriorityLimit(int priority, int count) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) LIMIT (?)", 2);
        acquire.bindLong(1, priority);
        acquire.bindLong(2, count);
        return Single.fromCallable(new EventsByPriorityCallable(this, acquire));
    }

    /**
     * Ascending ts puts the oldest first, and SQLite sorts NULL before any value, so events
     * without a ts come out first. With count 3 and five matches, the three smallest ts values are
     * returned.
     */
    @Override
    public Single<List<Event>> observeOldestByPriority(int priority, int count) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) ORDER BY ts ASC LIMIT (?)", 2);
        acquire.bindLong(1, priority);
        acquire.bindLong(2, count);
        return Single.fromCallable(new EventsByPriorityCallable(this, acquire));
    }

    /**
     * Descending ts puts the newest first and NULL ts last, so the list runs from newest to
     * oldest.
     */
    @Override
    public Single<List<Event>> observeNewestByPriority(int priority, int count) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) ORDER BY ts DESC LIMIT (?)", 2);
        acquire.bindLong(1, priority);
        acquire.bindLong(2, count);
        return Single.fromCallable(new EventsByPriorityCallable(this, acquire));
    }

    /**
     * Builds the ORDER BY ts ASC query and hands it to AllEventsByTsCallable, so every row comes
     * back oldest first.
     */
    @Override
    public Single<List<Event>> observeAllOrderedByTs() {
        return Single.fromCallable(new AllEventsByTsCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM stats ORDER BY ts ASC", 0)));
    }

    @Override
    public Single<List<Event>> observeByPriorityOrderedByTs(int priority) {
        // ORDER BY with neither ASC nor DESC sorts ascending, so this returns the same rows as
        // observeByPriority, oldest first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) ORDER BY ts", 1);
        acquire.bindLong(1, priority);
        return Single.fromCallable(new EventsByPriorityCallable(this, acquire));
    }

    /**
     * Returns at most count rows from the whole table, with no ordering and no priority filter; as
     * in observeByPriorityLimit, a negative count lifts the limit.
     */
    @Override
    public List<Event> getLimited(int count) {
        Event event;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stats LIMIT (?)", 1);
        acquire.bindLong(1, count);
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("event");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("extra");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("ts");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("priority");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    event = new Event();
                    event.id = null;
                } else {
                    event = new Event();
                    event.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                event.category = query.getString(columnIndexOrThrow2);
                event.event = query.getString(columnIndexOrThrow3);
                event.extra = query.getString(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    event.ts = null;
                } else {
                    event.ts = Long.valueOf(query.getLong(columnIndexOrThrow5));
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    event.priority = null;
                } else {
                    event.priority = Integer.valueOf(query.getInt(columnIndexOrThrow6));
                }
                arrayList.add(event);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
