package com.zenmeza.period.data.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

/**
 * The period_data database: recorded periods and the daily record values. Room finds its
 * implementation by name (PeriodDataBase_Impl).
 */
@Database(entities = {PeriodRecord.class, FeedEntity.class}, version = PeriodDataBase.VERSION, exportSchema = false)
@TypeConverters({PeriodConverters.class, FeedValuesConverter.class})
public abstract class PeriodDataBase extends RoomDatabase {

    static final int VERSION = 5;

    public abstract PeriodDao periodDao();

    public abstract FeedDao feedDao();
}
