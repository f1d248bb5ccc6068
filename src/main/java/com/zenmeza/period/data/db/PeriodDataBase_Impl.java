/*
 * Backs PeriodDataBase for Room. createOpenHelper() gives SQLite a RoomOpenHelper whose delegate
 * creates, drops and checks the period and feed tables and stores the identity hash that Room
 * compares on open. The DAOs are created lazily, one of each per database instance, and the
 * invalidation tracker watches both tables. clearAllTables() empties both tables in one
 * transaction and then compacts the file.
 */
package com.zenmeza.period.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomMasterTable;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What Room's annotation processor would generate for PeriodDataBase (written by hand: no
 * processor runs in this build).
 */
public final class PeriodDataBase_Impl extends PeriodDataBase {

    /**
     * PeriodMigrations runs both CREATE statements at every upgrade step, and IF NOT EXISTS makes
     * that a no-op for a table that is already there. These columns have to match what
     * validateMigration expects.
     */
    static final String CREATE_PERIOD = "CREATE TABLE IF NOT EXISTS `period` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_date` TEXT, `end_date` TEXT)";
    static final String CREATE_FEED = "CREATE TABLE IF NOT EXISTS `feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `feed_values` TEXT, `need_sync` INTEGER NOT NULL)";
    /**
     * Written to room_master_table when the tables are created and checked by RoomOpenHelper on
     * open. It is passed twice below, as the current hash and as the legacy hash.
     */
    private static final String IDENTITY_HASH = "6c0f2f3b1a4e4c7d9e8b5a2f1d3c4b5a";

    /**
     * volatile lets the unlocked first check in periodDao() see a fully published reference.
     */
    private volatile PeriodDao _periodDao;

    private volatile FeedDao _feedDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // VERSION is the schema version that RoomOpenHelper compares with the file's own version
        // to decide between creating, migrating or doing nothing.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(CREATE_PERIOD);
                _db.execSQL(CREATE_FEED);
                // Room's own table for the identity hash, created together with the app tables.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Reached through a destructive fallback migration when one is configured; the
                // data in both tables is lost.
                _db.execSQL("DROP TABLE IF EXISTS `period`");
                _db.execSQL("DROP TABLE IF EXISTS `feed`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored on RoomDatabase and the invalidation tracker is
                // started before any user callback sees the open.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Runs after each migration. The expected columns of period must equal what SQLite
                // reports for the table, down to type, NOT NULL and primary-key position (the
                // Column arguments are name, type, NOT NULL and key position). Any difference
                // throws, so a migration that leaves a stale table fails on open rather than at a
                // later query.
                final HashMap<String, TableInfo.Column> _columnsPeriod = new HashMap<>(3);
                _columnsPeriod.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPeriod.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0));
                _columnsPeriod.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0));
                final TableInfo _infoPeriod = new TableInfo("period", _columnsPeriod, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPeriod = TableInfo.read(_db, "period");
                if (!_infoPeriod.equals(_existingPeriod)) {
                    throw new IllegalStateException("Migration didn't properly handle period(com.zenmeza.period.data.db.PeriodRecord).\n"
                            + " Expected:\n" + _infoPeriod + "\n Found:\n" + _existingPeriod);
                }
                final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<>(4);
                _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFeed.put("date", new TableInfo.Column("date", "TEXT", false, 0));
                _columnsFeed.put("feed_values", new TableInfo.Column("feed_values", "TEXT", false, 0));
                // need_sync is NOT NULL, matching the non-null Boolean field of FeedEntity.
                _columnsFeed.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0));
                final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingFeed = TableInfo.read(_db, "feed");
                if (!_infoFeed.equals(_existingFeed)) {
                    throw new IllegalStateException("Migration didn't properly handle feed(com.zenmeza.period.data.db.FeedEntity).\n"
                            + " Expected:\n" + _infoFeed + "\n Found:\n" + _existingFeed);
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can follow these tables by name; a write to either notifies the observers of
        // that table.
        return new InvalidationTracker(this, "period", "feed");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes and the VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `period`");
            _db.execSQL("DELETE FROM `feed`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies the WAL into the main file. The VACUUM runs only outside a
            // transaction, where SQLite allows it, and can then shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PeriodDao periodDao() {
        // Double-checked creation: the fast path skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from building two DAOs.
        if (_periodDao != null) {
            return _periodDao;
        }
        synchronized (this) {
            if (_periodDao == null) {
                _periodDao = new PeriodDao_Impl(this);
            }
            return _periodDao;
        }
    }

    @Override
    public FeedDao feedDao() {
        if (_feedDao != null) {
            return _feedDao;
        }
        synchronized (this) {
            if (_feedDao == null) {
                _feedDao = new FeedDao_Impl(this);
            }
            return _feedDao;
        }
    }
}
