package com.zenmeza.period.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import org.threeten.bp.LocalDate
import unnamed.DateRange
import unnamed.DateUtils

/**
 * One recorded period, both ends included (table `period` of the period_data database).
 */
@Entity(tableName = "period")
class PeriodRecord {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "start_date")
    lateinit var startDate: LocalDate

    @ColumnInfo(name = "end_date")
    lateinit var endDate: LocalDate

    /**
     * Days from start to end, both counted: a period from the 1st to the 5th lasts 5 days.
     */
    val duration: Int
        get() = DateUtils.daysBetween(startDate, endDate) + 1

    val dateRange: DateRange
        get() = DateUtils.rangeOf(startDate, endDate)

    override fun toString(): String = "PeriodRecord(id=$id, startDate=$startDate, endDate=$endDate)"

    companion object {
        @JvmStatic
        fun create(startDate: LocalDate, endDate: LocalDate): PeriodRecord = PeriodRecord().apply {
            this.startDate = startDate
            this.endDate = endDate
        }
    }
}
