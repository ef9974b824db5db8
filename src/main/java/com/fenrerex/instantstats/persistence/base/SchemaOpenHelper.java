/*
 * Tells Room how to create, drop, open and check the stats schema. Room's open helper calls
 * createAllTables on a new database and validateMigration after migrations, and calls onCreate and
 * onOpen, which pass those events on to the database's callbacks. It holds the AppDatabase_Impl to
 * reach its callbacks list and onDatabaseOpened.
 */
package com.fenrerex.instantstats.persistence.base;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class SchemaOpenHelper extends RoomOpenHelper.Delegate {
    final AppDatabase_Impl database;

    SchemaOpenHelper(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // These columns must match the TableInfo built in validateMigration; the master table row
        // stores the schema identity hash that Room checks when opening.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT, `event` TEXT, `extra` TEXT, `ts` INTEGER, `priority` INTEGER)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2aa668582cdde9e6935c4097164244bf\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only stats is dropped; room_master_table is left in place.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `stats`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int i = 0; i < size; i++) {
                this.database.callbacks().get(i).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database is told it is open before any callback's onOpen runs.
        this.database.onDatabaseOpened(supportSQLiteDatabase);
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int i = 0; i < size; i++) {
                this.database.callbacks().get(i).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Expected shape: six nullable columns, with id at primary key position 1 and no foreign
        // keys or indices. A table read from disk that differs in any column, type or key throws,
        // printing both descriptions.
        HashMap hashMap = new HashMap(6);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        hashMap.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        hashMap.put("event", new TableInfo.Column("event", "TEXT", false, 0));
        hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
        hashMap.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0));
        hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        TableInfo tableInfo = new TableInfo("stats", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "stats");
        if (!tableInfo.equals(read)) {
            throw new IllegalStateException("Migration didn't properly handle stats(com.fenrerex.instantstats.persistence.base.Event).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + read);
        }
    }
}
