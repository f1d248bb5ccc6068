/*
 * Implements FeedDao over Room's RoomDatabase: inserts go through an insertion adapter that binds
 * each FeedEntity's four columns, and the three bulk updates share one helper that runs a reusable
 * compiled statement in a transaction. Both reads share a cursor-mapping routine that turns each
 * row back into a FeedEntity through the same converters the insert uses, so a date or value list
 * survives a round trip in one string form.
 */
package com.zenmeza.period.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * What Room's annotation processor would generate for FeedDao (written by hand).
 */
public final class FeedDao_Impl implements FeedDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FeedEntity> __insertionAdapterOfFeedEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSynced;

    private final SharedSQLiteStatement __preparedStmtOfDeleteUnsynced;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FeedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedEntity = new EntityInsertionAdapter<FeedEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid: an
                // entity with id 0 becomes a new row, while one with id 7 replaces row 7 through
                // OR REPLACE.
                return "INSERT OR REPLACE INTO `feed`(`id`,`date`,`feed_values`,`need_sync`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FeedEntity value) {
                stmt.bindLong(1, value.getId());
                // Date and feed values are stored as strings made by the converters and read back
                // by their to-methods in query.
                PeriodDao_Impl.bindText(stmt, 2, PeriodConverters.fromDate(value.getDate()));
                PeriodDao_Impl.bindText(stmt, 3, FeedValuesConverter.fromFeedValues(value.getFeedValues()));
                // SQLite has no boolean column, so need_sync is stored as 1 or 0 and read back as
                // nonzero.
                stmt.bindLong(4, value.isNeedSync() ? 1 : 0);
            }
        };
        // Each statement is compiled once and reused. The one named deleteSynced clears need_sync
        // on every row and removes none.
        this.__preparedStmtOfDeleteSynced = statement(__db, "UPDATE feed SET need_sync = 0");
        this.__preparedStmtOfDeleteUnsynced = statement(__db, "DELETE FROM feed WHERE need_sync = 1");
        this.__preparedStmtOfDeleteAll = statement(__db, "DELETE FROM feed");
    }

    private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    @Override
    public void insert(FeedEntity... feeds) {
        // All given feeds go in one transaction; if any bind or insert throws, endTransaction runs
        // without setTransactionSuccessful and the whole batch is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFeedEntity.insert(feeds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSynced() {
        execute(__preparedStmtOfDeleteSynced);
    }

    @Override
    public void deleteUnsynced() {
        execute(__preparedStmtOfDeleteUnsynced);
    }

    @Override
    public void deleteAll() {
        execute(__preparedStmtOfDeleteAll);
    }

    private void execute(SharedSQLiteStatement statement) {
        // The shared statement is taken before the transaction and handed back in finally, so it
        // can be reused even after a failed update.
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public List<FeedEntity> findByDate(LocalDate date) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM feed WHERE date = ?", 1);
        final String _value = PeriodConverters.fromDate(date);
        // A null date binds NULL, and date = NULL is never true in SQL, so a null date returns an
        // empty list rather than the rows with no date.
        if (_value == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _value);
        }
        return query(_statement);
    }

    @Override
    public List<FeedEntity> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM feed", 0));
    }

    private List<FeedEntity> query(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once per query; a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfFeedValues = _cursor.getColumnIndexOrThrow("feed_values");
            final int _cursorIndexOfNeedSync = _cursor.getColumnIndexOrThrow("need_sync");
            // The list is sized to the row count, so adding the rows needs no regrowth.
            final List<FeedEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FeedEntity _item = new FeedEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setDate(PeriodConverters.toDate(_cursor.getString(_cursorIndexOfDate)));
                _item.setFeedValues(FeedValuesConverter.toFeedValues(_cursor.getString(_cursorIndexOfFeedValues)));
                _item.setNeedSync(_cursor.getInt(_cursorIndexOfNeedSync) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
