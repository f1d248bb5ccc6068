/*
 * Holds one row of the feed table, built by create() or filled by Room on reads. date and
 * feedValues are stored as text through PeriodConverters and FeedValuesConverter, and isNeedSync
 * is stored as a NOT NULL integer.
 */
package com.zenmeza.period.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.zenmeza.period.data.model.FeedsBean
import org.threeten.bp.LocalDate

/**
 * The record values of one day (table `feed`); isNeedSync marks a local change not yet uploaded.
 */
@Entity(tableName = "feed")
class FeedEntity {
    /**
     * Left at 0 for a new row: with autoGenerate, Room treats 0 as unset and SQLite assigns the
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "date")
    var date: LocalDate? = null

    @ColumnInfo(name = "feed_values")
    var feedValues: FeedsBean.FeedValuesBean? = null

    @ColumnInfo(name = "need_sync")
    var isNeedSync: Boolean = false

    companion object {
        /**
         * Leaves id at 0, so the entity counts as a new row when it is inserted.
         */
        @JvmStatic
        fun create(date: LocalDate?, feedValues: FeedsBean.FeedValuesBean?, isNeedSync: Boolean): FeedEntity =
            FeedEntity().apply {
                this.date = date
                this.feedValues = feedValues
                this.isNeedSync = isNeedSync
            }
    }
}
