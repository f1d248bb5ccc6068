/*
 * Implements PeriodDao against the RoomDatabase it is given. The constructor prepares one adapter
 * per kind of write, each holding its SQL and a bind() that maps a PeriodRecord's id and dates to
 * statement parameters, with dates turned into ISO text by PeriodConverters. Each write method
 * wraps its adapter call in a transaction that commits only if no exception escapes. getAll()
 * reads the rows back in start_date order and rebuilds the records through the same converters.
 */
package com.zenmeza.period.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * What Room's annotation processor would generate for PeriodDao (written by hand).
 */
public final class PeriodDao_Impl implements PeriodDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PeriodRecord> __insertionAdapterOfPeriodRecord;

    private final EntityDeletionOrUpdateAdapter<PeriodRecord> __updateAdapterOfPeriodRecord;

    private final EntityDeletionOrUpdateAdapter<PeriodRecord> __deletionAdapterOfPeriodRecord;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PeriodDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPeriodRecord = new EntityInsertionAdapter<PeriodRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a record from create(start, end)
                // gets the next AUTOINCREMENT id. A record that carries a stored id replaces its
                // row instead.
                return "INSERT OR REPLACE INTO `period`(`id`,`start_date`,`end_date`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PeriodRecord value) {
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, PeriodConverters.fromDate(value.getStartDate()));
                bindText(stmt, 3, PeriodConverters.fromDate(value.getEndDate()));
            }
        };
        this.__updateAdapterOfPeriodRecord = new EntityDeletionOrUpdateAdapter<PeriodRecord>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice, once as the new value and once as the WHERE key. A record
                // whose id matches no row changes nothing, and OR ABORT stops the statement on a
                // constraint failure.
                return "UPDATE OR ABORT `period` SET `id` = ?,`start_date` = ?,`end_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PeriodRecord value) {
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, PeriodConverters.fromDate(value.getStartDate()));
                bindText(stmt, 3, PeriodConverters.fromDate(value.getEndDate()));
                stmt.bindLong(4, value.getId());
            }
        };
        this.__deletionAdapterOfPeriodRecord = new EntityDeletionOrUpdateAdapter<PeriodRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `period` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PeriodRecord value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Compiled once and reused through acquire() and release(), not rebuilt on each
        // deleteAll().
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM period";
            }
        };
    }

    /**
     * Null becomes SQL NULL rather than a text value, matching the nullable start_date and
     * end_date columns.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(PeriodRecord period) {
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite row id, which is the newly assigned id for a
            // record inserted with id 0.
            long _result = __insertionAdapterOfPeriodRecord.insertAndReturnId(period);
            // Without this call, endTransaction in the finally block rolls back, so an exception
            // during the insert leaves the table unchanged.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<PeriodRecord> periods) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPeriodRecord.insert(periods);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<PeriodRecord> periods) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per record; records whose id has no row are
            // skipped without an error.
            __updateAdapterOfPeriodRecord.handleMultiple(periods);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<PeriodRecord> periods) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfPeriodRecord.handleMultiple(periods);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<PeriodRecord> getAll() {
        // The 0 means the query has no placeholders. The pooled query object is released in
        // finally, together with the closed cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM period ORDER BY start_date", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("end_date");
            // Sized from the row count; an empty table yields an empty list, not null.
            final List<PeriodRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PeriodRecord _item = new PeriodRecord();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // Dates are parsed back with LocalDate.parse, so stored text that is not in ISO
                // form makes getAll() throw.
                _item.setStartDate(PeriodConverters.toDate(_cursor.getString(_cursorIndexOfStartDate)));
                _item.setEndDate(PeriodConverters.toDate(_cursor.getString(_cursorIndexOfEndDate)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
