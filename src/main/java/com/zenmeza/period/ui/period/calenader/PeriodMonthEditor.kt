/*
 * Keeps an editable working copy of the calendar's period records and turns taps on past or
 * current days into adds, trims, splits, extensions and merges of those records. It also tells the
 * calendar how to draw each day. periodManager must be set before startEditing, which seeds
 * selectedItems from the stored periods and, when intelligent prediction is on, stores a forecast
 * in lastResult. Each onTapDate rewrites selectedItems, logs replaced stored records into
 * deletedItems, re-sorts by start and refreshes lastResult. getDayState reads selectedItems and
 * lastResult, and getResultPeriodItems hands back the changes.
 */
package com.zenmeza.period.ui.period.calenader

import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.data.model.NextMensesBean
import com.zenmeza.period.ui.widget.calender.DayType
import org.threeten.bp.LocalDate
import unnamed.Logger
import unnamed.MensesDay
import unnamed.PeriodCalendar
import unnamed.DateProvider
import unnamed.daysBetween

// 流经所有的日期
class PeriodMonthEditor {
    companion object {
        private const val TAG = "PeriodMonthEditor_TAG"
    }

    var isEditing: Boolean = false
        private set

    /**
     * Working list of records, re-sorted by start after every tap; the range checks in onTapDate
     * rely on that order.
     */
    private val selectedItems: MutableList<PeriodItem> = mutableListOf()

    /**
     * Copies, flagged isDelete, of stored records that were removed or replaced while editing.
     */
    private val deletedItems: MutableList<PeriodItem> = mutableListOf()

    /**
     * Length used for full new periods and for clipping, read live from periodManager.
     */
    private val periodDays: Int get() = periodManager.periodDuration
    /**
     * Forecast built from the current selection; null when intelligent prediction is off.
     */
    private var lastResult: NextMensesBean? = null
    lateinit var periodManager: PeriodCalendar

    fun startEditing() {
        isEditing = true
        // Clearing both lists lets a repeated call start over from the stored periods, which load
        // as neither new nor deleted.
        selectedItems.clear()
        deletedItems.clear()
        selectedItems += periodManager.periods.map { PeriodItem(it, false, false) }
        lastResult = if (periodManager.cycleSettings.isPeriodIntelligentOn) {
            periodManager.cycleSettings.predictNextMenses(selectedItems.map { it.period })
        } else null
    }

    fun stopEditing() {
        // Pending edits are discarded here, so getResultPeriodItems has to be read before this
        // call.
        isEditing = false
        deletedItems.clear()
        selectedItems.clear()
    }

    // 数据操作 stat
    private fun addItem(item: PeriodItem) {
        // A record starting after today is refused and only logged.
        if (item.start <= DateProvider.today()) {
            selectedItems += item
            Logger.debug(TAG, "added  : $item")
        } else {
            Logger.warn(TAG, "not add    : $item")
        }
    }

    private fun removeItem(item: PeriodItem, saveDelete: Boolean) {
        selectedItems -= item
        // Only stored records need a delete entry; an item created during this session just
        // disappears.
        if (saveDelete && !item.isNew) {
            deletedItems.add(item.copy(isDelete = true))
        }
        Logger.debug(TAG, "remove : $item")
    }

    private fun addPeriod(date: LocalDate, periodDays: Int = 1) {
        // One day by default; with periodDays = 5 and date the 10th, the record spans the 10th to
        // the 14th.
        addItem(PeriodItem(PeriodRecord.create(date, date.plusDays((periodDays - 1).toLong())), true, false))
    }

    private fun addClipped(item: PeriodItem) {
        // A record that reaches past today and is longer than periodDays gets its end pulled back
        // to the later of start + periodDays - 1 and today. With periodDays 5, a record from
        // today-2 to today+10 ends at today+2, and one from today-10 ends at today. withStart
        // keeps the start and replaces the end.
        if (item.end > DateProvider.today() && item.period.duration > periodDays) {
            val s = item.start.plusDays((periodDays - 1).toLong())
            addItem(item.withStart(if (s < DateProvider.today()) DateProvider.today() else s))
        } else {
            addItem(item)
        }
    }

    // 数据操作 end

    // 日期变化

    /**
     *  询问这天的状态 返回的daystate决定如何显示这一天
     */
    fun getDayState(date: LocalDate): MensesDay? {
        // With no records nothing is drawn, not even a forecast.
        val last = selectedItems.lastOrNull() ?: return null
        if (date > last.end) {
            val bean = lastResult
            val mensesRange = if (periodManager.cycleSettings.isPeriodIntelligentOn && bean != null) {
                periodManager.cycleSettings.buildCycleFrom(last.end, bean)
            } else null
            if (mensesRange != null) {
                // Inside the forecast cycle only its menses span is marked; other days of that
                // cycle return null without reaching the arithmetic below.
                if (date >= mensesRange.start && date <= mensesRange.end) {
                    return if (mensesRange.mensesRange.contains(date)) {
                        MensesDay(DayType.PredictionPeriod, date == mensesRange.mensesRange.start, date == mensesRange.mensesRange.end)
                    } else {
                        null
                    }
                }
            }
            var start = mensesRange?.mensesRange?.end
                    ?: last.end
            // 算出预估日期
            val diff = start.daysBetween(date)
            // Steps whole cycles from the anchor. With cycleLength 28 and periodDuration 5, a date
            // 24 days after the anchor gives offset 0 and a window covering days 24 to 28. A date
            // 28 days after is an exact multiple, so the decrement keeps it in that window instead
            // of moving a cycle ahead.
            var offset = diff / periodManager.cycleLength
            if (diff % periodManager.cycleLength == 0 && offset > 0) offset--
            offset *= periodManager.cycleLength

            start = start.plusDays((offset + (periodManager.cycleLength - periodManager.periodDuration) + 1).toLong())
            val end = start.plusDays((periodManager.periodDuration - 1).toLong())
            if (date >= start && date <= end) {
                return MensesDay(DayType.PredictionPeriod, date == start, date == end)
            }
        }

        // Deleted entries are skipped; a recorded day after today is drawn as predicted.
        val item = selectedItems.firstOrNull { !it.isDelete && it.period.dateRange.contains(date) }
        if (item != null) {
            val type = if (date > DateProvider.today()) {
                DayType.PredictionPeriod
            } else {
                DayType.Period
            }
            return MensesDay(type, date == item.start, date == item.end)
        }
        return null
    }

    fun getResultPeriodItems(): List<PeriodItem> {
        val result: MutableList<PeriodItem> = mutableListOf()
        // Items created during editing plus delete markers for stored records; unchanged stored
        // records are left out.
        result += selectedItems.filter { it.isNew || it.isDelete }
        result += deletedItems
        return result
    }

    /**
     *  日历的日期单击事件
     */
    fun onTapDate(date: LocalDate) {
        // Future days can't be edited.
        if (date > DateProvider.today()) return
        Logger.debug(TAG, "-------------------- tapDate start $date --------------------")
        if (selectedItems.isNotEmpty()) {
            val item = selectedItems.firstOrNull { date in it.period.startDate..it.period.endDate }
            if (item != null) {
                removeItem(item, true)
                // A one-day record vanishes, an edge day shortens the record, and an inner day
                // splits it, with the later part clipped. withEnd replaces the start and withStart
                // replaces the end.
                when {
                    item.period.duration == 1 -> Unit
                    item.start == date -> addItem(item.withEnd(date.plusDays(1)))
                    date == item.end -> addItem(item.withStart(date.minusDays(1)))
                    else -> {
                        addItem(item.withStart(date.minusDays(1)))
                        addClipped(item.withEnd(date.plusDays(1)))
                    }
                }

            } else if (date < selectedItems[0].start) {
                val diff = date.daysBetween(selectedItems[0].start)
                // More than periodDays + 5 days before the first record starts a full period, 2 or
                // more adds one day, and the adjacent day extends the first record backwards.
                // selectedItems[0] is still the old record when it is removed, because additions
                // go to the end of the list.
                when {
                    diff > periodDays + 5 -> addPeriod(date, periodDays)
                    diff > 1 -> addPeriod(date)
                    else -> {
                        addClipped(selectedItems[0].withEnd(date))
                        removeItem(selectedItems[0], true)
                    }
                }

            } else if (date > selectedItems.last().end) {
                val last = selectedItems.last()
                val diff = selectedItems.last().end.daysBetween(date)
                // More than 5 days after the last record starts a full period, 2 to 5 adds one
                // day, and the next day extends its end; clipping applies only when that day is
                // today.
                when {
                    diff > 5 -> addPeriod(date, periodDays)
                    diff > 1 -> addPeriod(date)
                    else -> {
                        removeItem(last, true)
                        if (date == DateProvider.today()) {
                            addClipped(last.withStart(date))
                        } else {
                            addItem(last.withStart(date))
                        }
                    }
                }

            } else {
                // Needs the list sorted and non-overlapping to find the enclosing gap; the loop
                // stops at the first match because the list has just changed.
                for (i in 0 until selectedItems.size - 1) {
                    if (date > selectedItems[i].end && date < selectedItems[i + 1].start) {
                        val left = selectedItems[i]
                        val right = selectedItems[i + 1]
                        val leftDays = left.end.daysBetween(date)
                        val rightDays = date.daysBetween(right.start)
                        // With periodDays 5: 7 days after left and 12 before right adds a 5-day
                        // period, 3 and 3 adds one day, and a day touching both joins them into
                        // one clipped record.
                        when {
                            // 添加1条日历
                            leftDays > 5 && rightDays > periodDays + 5 -> {
                                addPeriod(date, periodDays)
                            }

                            // 新增
                            leftDays > 1 && rightDays > 1 -> {
                                addPeriod(date)
                            }

                            // 连接两条
                            leftDays == 1 && rightDays == 1 -> {
                                removeItem(left, true)
                                removeItem(right, true)
                                addClipped(PeriodItem(PeriodRecord.create(left.start, right.end), true, false))
                            }

                            // 合并或扩展左边的那条
                            leftDays == 1 -> {
                                addItem(left.withStart(date))
                                removeItem(left, true)
                            }

                            // 合并或扩展又边那条
                            rightDays == 1 -> {
                                addClipped(right.withEnd(date))
                                removeItem(right, true)
                            }
                        }
                        break
                    }
                }
            }


            // Inverted ranges are only logged, not repaired.
            if (Logger.isEnabled()) {
                for (item in selectedItems) {
                    if (item.start > item.end) Logger.error(TAG, "Error $item")
                    val period = item.period
                    if (period.startDate > period.endDate) Logger.error(TAG, "Error $period")
                }
            }
        } else {
            addPeriod(date, periodDays)
        }
        if (selectedItems.size > 1) {
            // Re-sorting by start restores the order the next tap depends on.
            selectedItems.sortWith(compareBy { it.start })
        }
        Logger.debug(TAG, "all result list: ")
        for (item in selectedItems) {
            Logger.debug(TAG, item.toString())
        }
        Logger.debug(TAG, "all delete items: ")
        for (item in deletedItems) {
            Logger.debug(TAG, item.toString())
        }
        Logger.debug(TAG, "-------------------- tapDate end $date--------------------")
        // Rebuilt from the edited list so that getDayState follows each tap.
        lastResult = if (periodManager.cycleSettings.isPeriodIntelligentOn) {
            periodManager.cycleSettings.predictNextMenses(selectedItems.map { it.period })
        } else null
    }

    /**
     * Both copy helpers build a fresh record and mark the result as new and not deleted, so an
     * edited stored record reaches getResultPeriodItems as a new item next to its delete marker.
     */
    data class PeriodItem(val period: PeriodRecord,
                          val isNew: Boolean = false,
                          val isDelete: Boolean = false) {

        val start: LocalDate
        val end: LocalDate

        init {
            start = period.startDate
            end = period.endDate
        }

        fun withStart(date: LocalDate) = copy(PeriodRecord.create(start, date), true, false)
        fun withEnd(date: LocalDate) = copy(PeriodRecord.create(date, end), true, false)

        override fun toString(): String {
            return "$period, isNew = $isNew, isDelete = $isDelete"
        }
    }
}
