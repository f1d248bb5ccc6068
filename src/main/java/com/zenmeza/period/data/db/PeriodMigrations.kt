package com.zenmeza.period.data.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

/**
 * The upgrade steps of period_data up to version 5. The earlier schemas are not in the project,
 * so each step creates whichever table of the current schema is missing; a table whose columns
 * differ fails Room's check and the builder's destructive fallback is not reached for it.
 */
object PeriodMigrations {

    @JvmField
    val migration1: Migration = createMissingTables(1, 2)

    @JvmField
    val migration2: Migration = createMissingTables(2, 3)

    @JvmField
    val migration3: Migration = createMissingTables(3, 4)

    @JvmField
    val migration4: Migration = createMissingTables(4, 5)

    private fun createMissingTables(from: Int, to: Int) = object : Migration(from, to) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(PeriodDataBase_Impl.CREATE_PERIOD)
            database.execSQL(PeriodDataBase_Impl.CREATE_FEED)
        }
    }
}
