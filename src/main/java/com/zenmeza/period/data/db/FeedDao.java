package com.zenmeza.period.data.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import org.threeten.bp.LocalDate;

import java.util.List;

@Dao
public interface FeedDao {

    @Query("SELECT * FROM feed WHERE date = ?")
    List<FeedEntity> findByDate(LocalDate date);

    @Query("SELECT * FROM feed")
    List<FeedEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FeedEntity... feeds);

    /** After an upload of every row: all rows are on the server (rows pulled from it stay, as the records shown). */
    @Query("UPDATE feed SET need_sync = 0")
    void deleteSynced();

    /** Rows with local changes not yet uploaded. */
    @Query("DELETE FROM feed WHERE need_sync = 1")
    void deleteUnsynced();

    @Query("DELETE FROM feed")
    void deleteAll();
}
