/*
 * Declares the Room operations on the period table; PeriodDao_Impl carries them out. There each
 * list write runs in its own transaction, so a list is stored or removed as a whole or not at all.
 */
package com.zenmeza.period.data.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface PeriodDao {

    /** Oldest first. */
    @Query("SELECT * FROM period ORDER BY start_date")
    List<PeriodRecord> getAll();

    /**
     * With REPLACE, a record whose id already has a row overwrites that row. The returned value is
     * the SQLite row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PeriodRecord period);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PeriodRecord> periods);

    @Update
    void update(List<PeriodRecord> periods);

    @Delete
    void delete(List<PeriodRecord> periods);

    @Query("DELETE FROM period")
    void deleteAll();
}
