/*
 * Builds a calendar of menstrual cycles from stored period records and answers per-date questions:
 * the day type, the daily record and the status card shown for today. Recorded periods are chained
 * into back-to-back cycles, the predictor's current cycle is appended, and the result is cached
 * until clearCache runs. Date lookups go through cycleFor, which scans that cached list for dates
 * up to the current cycle's end and computes a predicted cycle for later dates. Inserts and edits
 * write through dataManager, clear the cache, call syncAll and post an RxBus event so listeners
 * reload.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.zenmeza.period.data.DailyRecord
import com.zenmeza.period.data.DayCard
import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.ui.PeriodEditEvent
import com.zenmeza.period.ui.PeriodInsertEvent
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor
import com.zenmeza.period.ui.widget.calender.DayType
import com.hwangjr.rxbus.RxBus
import org.threeten.bp.LocalDate

/**
 * context is used only to build cardHintStore. dataManager is the source of every period record
 * read here, and mDataSyncManager is asked to sync after each successful write.
 */
class PeriodCalendar(
        context: Context,
        private val mUserHelper: UserHelper,
        private val dataManager: PeriodDataManager,
        private val mDataSyncManager: DataSyncManager
) {
    /**
     * The predictor gets this calendar as its first argument. It supplies the period duration,
     * cycle length, current cycle and next period start that the methods below read.
     */
    val cycleSettings = CyclePredictor(this, mUserHelper)

    fun isPeriodIntelligentOn(): Boolean {
        return cycleSettings.isPeriodIntelligentOn
    }

    fun setPeriodIntelligentOn(on: Boolean) {
        cycleSettings.isPeriodIntelligentOn = on
        // Changing the setting can change the predicted current cycle, so the cached list is
        // dropped; without this, cycles() would keep returning the old prediction.
        clearCache()
    }

    /**
     * Supplies the hint entries shown on late, ovulation and fertile-window cards; it is created
     * once from the constructor context.
     */
    private val cardHintStore = PeriodCardHintStore(context)

    /**
     * Build actual cycles.
     */
    private fun buildCycles(): List<MenstrualCycle> {
        val res = ArrayList<MenstrualCycle>()
        val periods = dataManager.periods
        if (periods.isEmpty()) {
            return res
        }
        // The first record has no earlier period to anchor a cycle start, so its cycle is derived
        // from the record's end and the predicted period duration.
        val firstCycle = MenstrualCycle.fromPeriodEnd(periods[0], cycleSettings.periodDuration)
        res.add(firstCycle)
        // Each later cycle starts the day after the previous record ends. A record ending on the
        // 5th makes the next cycle begin on the 6th, so the chain is only contiguous when periods
        // come oldest first.
        var startDate = periods[0].endDate.plusDays(1)
        for (i in 1 until periods.size) {
            val cycle = MenstrualCycle.fromPeriod(startDate, periods[i])
            res.add(cycle)
            startDate = periods[i].endDate.plusDays(1)
        }
        return res
    }

    /**
     * The true value of the period cycle.
     */
    private var cachedCycles: List<MenstrualCycle>? = null

    /**
     * Builds the list lazily: recorded cycles first, then the current cycle. With no records the
     * cache holds an empty list, and it stays that way until clearCache resets it.
     */
    private fun cycles(): List<MenstrualCycle> {
        if (cachedCycles == null) {
            val cycles = ArrayList<MenstrualCycle>()
            val periods = dataManager.periods
            if (periods.isNotEmpty()) {
                val periodCycles = buildCycles()
                cycles.addAll(periodCycles)

                // The current cycle is appended last, so in dayStates cycles().last() is this
                // cycle whenever it exists.
                val currentCycle = cycleSettings.currentCycle
                if (currentCycle != null) {
                    cycles.add(currentCycle)
                }
            }

            cachedCycles = cycles
        }
        return cachedCycles ?: emptyList()
    }

    /**
     * Returns null when no cycle covers the date, for example a date before the first record while
     * the current cycle ends later.
     */
    fun dayType(date: LocalDate): DayType? {
        return cycleFor(date)?.getDayType(date)
    }

    /**
     * Today and tomorrow are checked first so they read as words. Any other date, including
     * yesterday, goes through the localized month-day pattern.
     */
    private fun formatDayLabel(day: LocalDate): String {
        if (day == DateProvider.today()) {
            return IntlUtil.getStringRes(R.string.calendar_today)
        }
        if (day == DateProvider.today().plusDays(1)) {
            return IntlUtil.getStringRes(R.string.calendar_tomorrow)
        }
        return DateFormatter.formatDateWithPattern(IntlUtil.getStringRes(R.string.month_day_format), day)
    }

    /**
     * Returns null without a recorded period or a current cycle. Otherwise the variant depends on
     * whether status is exactly "pregnant" and on where today falls against the latest record and
     * the predicted menses start. Some positions, such as today before the latest record's start,
     * leave card null.
     */
    fun stateDayCard(): DayCard? {
        val latestPeriod = latestPeriod() ?: return null
        val cycle = cycleSettings.currentCycle ?: return null
        val currentDate = DateProvider.today()
        val pregnant = mUserHelper.status == "pregnant"

        // Last day of the menstruation that began with the latest period: start plus periodDuration
        // minus one, e.g. start on the 1st with a 5-day duration gives the 5th.
        val endDate = latestPeriod.startDate.plusDays((cycleSettings.periodDuration - 1).toLong())

        // This is the cycle containing today. It can be a cycle computed beyond the current one
        // when today is past the current cycle's end.
        val cardType = cycleFor(currentDate)
        var card: DayCard? = null
        if (!pregnant) {
            // Both ends of the recorded range count as inside, so the last recorded day goes to
            // the in-period branch.
            if (currentDate !in latestPeriod.startDate..latestPeriod.endDate) {
                if (currentDate == cycle.mensesRange.start) {
                    // Predicted period starts today
                    card = DayCard {
                        type = IntlUtil.getStringRes(R.string.menstrual_calendar_menses_delay)
                        title = IntlUtil.getStringRes(2131755770)
                        days = IntlUtil.getStringRes(R.string.calendar_today)
                        bottomTitle = IntlUtil.getStringRes(2131755376)
                        periodStatus = "prediction_period"
                    }
                } else if (currentDate > cycle.mensesRange.start) {
                    // Period is late
                    val lateDays = DateUtils.daysBetween(cycle.mensesRange.start, currentDate)

                    val next = cardType

                    var expectedDate: String? = null

                    // A delay hint is attached only from 8 late days on; earlier late days show no
                    // hint.
                    val delayHint = if (lateDays >= 8) {
                        cardHintStore.mensesDelayHint
                    } else {
                        null
                    }

                    // While today is still before the end of the predicted menses range, the
                    // expected date comes from the cycle after the one containing today. Once past
                    // it, the date comes from that cycle's own menses start.
                    if (currentDate < cycle.mensesRange.end) {
                        val nextCycle = next?.nextCycle()
                        if (nextCycle != null) {
                            val day = nextCycle.mensesRange.start
                            if (day != null) {
                                expectedDate = formatDayLabel(day)
                                expectedDate = IntlUtil.getFormattedString(R.string.expected_date, expectedDate)
                            }
                        }
                    } else if (next != null) {
                        val day = next.mensesRange.start
                        if (day != null) {
                            expectedDate = formatDayLabel(day)
                            expectedDate = IntlUtil.getFormattedString(R.string.expected_date, expectedDate)
                        }
                    }

                    card = DayCard {
                        type = IntlUtil.getStringRes(R.string.menstrual_calendar_menses_delay)
                        title = IntlUtil.getStringRes(R.string.day_i_day_late)
                        days = IntlUtil.getFormattedString(R.string.days_format, lateDays.toString())
                        // An empty bottom line is shown when no expected date could be derived.
                        bottomTitle = expectedDate ?: ""
                        hint = delayHint?.getValueIfVisible()
                        key = delayHint?.getKeyIfVisible()
                        periodStatus = "menses_period_late"
                    }
                } else if (currentDate > latestPeriod.endDate && currentDate < cycle.mensesRange.start && cardType != null) {
                    // Between the last period and the predicted one
                    val kind = cardType.getDayType(currentDate)
                    // Day types not listed give a null status.
                    val dayStatus = when (kind) {
                        DayType.EasyPregnancy, DayType.PredictionOvulationDay -> "easy_pregnancy"
                        DayType.PredictionPeriod -> "prediction_period"
                        DayType.Period -> "menses_period"
                        DayType.SafetyPeriod -> "safety_period"
                        else -> null
                    }
                    card = DayCard {
                        type = kind?.let { DayCard.dayTypeTitle(it) } ?: ""
                        title = IntlUtil.getStringRes(2131755763)
                        // Counts down to the predicted start. Today on the 20th with a start on
                        // the 28th gives 8.
                        days = IntlUtil.getFormattedString(R.string.days_format,
                            DateUtils.daysBetween(currentDate, cycle.mensesRange.start).toString())
                        bottomTitle = IntlUtil.getFormattedString(R.string.expected_date, formatDayLabel(cycle.mensesRange.start))
                        periodStatus = dayStatus
                    }
                }
            } else {
                // Within the recorded period
                if (endDate < latestPeriod.endDate && currentDate in endDate.plusDays(1)..latestPeriod.endDate) {
                    // Covers days of a recorded period that runs past the predicted duration.
                    // Those days lie after endDate, so the check below would miss them, and their
                    // bottom line shows the next predicted start instead of an end date.
                    return DayCard {
                        type = IntlUtil.getStringRes(R.string.menstruation)
                        title = IntlUtil.getStringRes(R.string.day_i_of_your_period)
                        // The +1 makes the first recorded day count as day 1.
                        days = IntlUtil.getFormattedString(R.string.days_format,
                            (DateUtils.daysBetween(latestPeriod.startDate, currentDate) + 1).toString())
                        bottomTitle = IntlUtil.getFormattedString(R.string.expected_date, formatDayLabel(cycle.mensesRange.start))
                        periodStatus = "menses_period"
                    }
                }
                // Start on the 1st with a duration of 5 and today the 3rd gives "day 3" and an end
                // date of the 5th.
                if (currentDate in latestPeriod.startDate..endDate) {
                    card = DayCard {
                        type = IntlUtil.getStringRes(R.string.menstruation)
                        title = IntlUtil.getStringRes(R.string.day_i_of_your_period)
                        days = IntlUtil.getFormattedString(R.string.days_format,
                            (DateUtils.daysBetween(latestPeriod.startDate, currentDate) + 1).toString())
                        bottomTitle = IntlUtil.getFormattedString(R.string.menstrual_end_date_info, formatDayLabel(endDate))
                        periodStatus = "menses_period"
                    }
                }
            }
        } else {
            // The pregnant-status cards below report ovulation countdowns and chance levels
            // instead of period countdowns.
            if (currentDate !in latestPeriod.startDate..latestPeriod.endDate) {
                if (currentDate > latestPeriod.endDate && cardType != null) {
                    // Once today has passed this cycle's calculated ovulation day, the next
                    // cycle's ovulation day is shown instead.
                    var nextOvulationDay = cardType.calculationOvulationDay
                    if (currentDate > nextOvulationDay) {
                        nextOvulationDay = cardType.nextCycle().calculationOvulationDay
                    }
                    if (currentDate == cycle.mensesRange.start) {
                        card = DayCard {
                            type = IntlUtil.getStringRes(R.string.menstrual_calendar_menses_delay)
                            title = IntlUtil.getStringRes(2131755770)
                            days = IntlUtil.getStringRes(R.string.calendar_today)
                            bottomTitle = IntlUtil.getFormattedString(2131755442, formatDayLabel(nextOvulationDay))
                            periodStatus = "pregnancy_10"
                        }
                    } else if (currentDate > cycle.mensesRange.start) {
                        val lateDays = DateUtils.daysBetween(cycle.mensesRange.start, currentDate)
                        // In this branch the long hint starts at 7 late days and a short hint is
                        // shown below that. The non-pregnant branch uses 8 and shows nothing below
                        // it.
                        val delayHint = if (lateDays >= 7) cardHintStore.longDelayHint else cardHintStore.shortDelayHint
                        card = DayCard {
                            val kind = cardType.getDayType(currentDate)
                            type = kind?.let { DayCard.dayTypeTitle(it) } ?: ""
                            title = IntlUtil.getStringRes(R.string.day_i_day_late)
                            days = IntlUtil.getFormattedString(R.string.days_format, lateDays.toString())
                            bottomTitle = IntlUtil.getFormattedString(2131755442, formatDayLabel(nextOvulationDay))
                            hint = delayHint.getValueIfVisible()
                            key = delayHint.getKeyIfVisible()
                            periodStatus = "pregnancy_10"
                        }
                    } else if (currentDate == nextOvulationDay) {
                        val ovulationHint = cardHintStore.ovulationDayHint
                        card = DayCard {
                            type = IntlUtil.getStringRes(2131755234)
                            title = IntlUtil.getStringRes(2131755773)
                            days = IntlUtil.getStringRes(2131755508)
                            // Inside the builder the shown ovulation day is moved to the next
                            // cycle's, so the card's bottom line names the following ovulation.
                            nextOvulationDay = cardType.nextCycle().calculationOvulationDay
                            bottomTitle = IntlUtil.getFormattedString(2131755442, formatDayLabel(nextOvulationDay))
                            hint = ovulationHint.getValueIfVisible()
                            key = ovulationHint.getKeyIfVisible()
                            periodStatus = "pregnancy_90"
                        }
                    } else {
                        // The before-ovulation fertile range is checked first. The after range is
                        // used only when the first does not contain today, and no hint is shown
                        // outside both.
                        val rangeHint = if (cardType.getEasyPregnancyBeforeRange() != null
                                && cardType.getEasyPregnancyBeforeRange()!!.contains(currentDate)) {
                            cardHintStore.enterEasyPregnancyHint
                        } else if (cardType.getEasyPregnancyAfterRange() != null
                                && cardType.getEasyPregnancyAfterRange()!!.contains(currentDate)) {
                            cardHintStore.easyPregnancyAfterHint
                        } else {
                            null
                        }
                        // Chance of pregnancy by day type, else by distance to ovulation
                        val dayStatus = when (cardType.getDayType(currentDate)) {
                            DayType.PredictionPeriod, DayType.Period -> "pregnancy_10"
                            DayType.SafetyPeriod -> "pregnancy_15"
                            else -> when (DateSpan.between(cardType.calculationOvulationDay, currentDate).days) {
                                -4 -> "pregnancy_40"
                                -3 -> "pregnancy_50"
                                -2 -> "pregnancy_65"
                                -1, 1 -> "pregnancy_85"
                                // The status is keyed by the signed day difference from
                                // DateSpan.between against the calculated ovulation day, not
                                // against nextOvulationDay. A difference of 0, or any distance
                                // beyond 4 either way, falls to pregnancy_32.
                                2 -> "pregnancy_70"
                                3 -> "pregnancy_60"
                                4 -> "pregnancy_45"
                                else -> "pregnancy_32"
                            }
                        }
                        card = DayCard {
                            val kind = cardType.getDayType(currentDate)
                            type = kind?.let { DayCard.dayTypeTitle(it) } ?: ""
                            title = IntlUtil.getStringRes(2131755764)
                            days = IntlUtil.getFormattedString(R.string.days_format,
                                DateUtils.daysBetween(currentDate, nextOvulationDay).toString())
                            bottomTitle = IntlUtil.getFormattedString(2131755442, formatDayLabel(nextOvulationDay))
                            hint = rangeHint?.getValueIfVisible()
                            key = rangeHint?.getKeyIfVisible()
                            periodStatus = dayStatus
                        }
                    }
                }
            } else {
                // The ovulation day may be null, and the bottom line is then empty.
                val ovulationDay = cycle.ovulationDay
                card = DayCard {
                    type = IntlUtil.getStringRes(R.string.menstruation)
                    title = IntlUtil.getStringRes(R.string.day_i_of_your_period)
                    days = IntlUtil.getFormattedString(R.string.days_format,
                        (DateUtils.daysBetween(latestPeriod.startDate, currentDate) + 1).toString())
                    bottomTitle = ovulationDay?.let { IntlUtil.getFormattedString(2131755442, formatDayLabel(it)) } ?: ""
                    periodStatus = "pregnancy_10"
                }
            }
        }
        return card
    }

    /**
     * A date inside a menses range counts as recorded menstruation up to the latest record's end,
     * and as predicted after it. The index starts at 1 on the range start, so menses starting the
     * 3rd gives index 3 for the 5th.
     */
    fun dailyRecord(date: LocalDate): DailyRecord {
        // With no records, today is the cutoff between recorded and predicted menses days.
        val lastDate = latestPeriod()?.endDate ?: DateProvider.today()
        val nextDayCycle = cycleFor(date)
        return when {
            nextDayCycle != null && nextDayCycle.mensesRange.contains(date) -> {
                if (date > lastDate) {
                    DailyRecord.create(DailyRecord.DayKind.predictionMenstruationIndex, DateUtils.daysBetween(nextDayCycle.mensesRange.start, date) + 1, DailyRecord.DayChance.none)
                } else {
                    DailyRecord.create(DailyRecord.DayKind.menstruationDayIndex, DateUtils.daysBetween(nextDayCycle.mensesRange.start, date) + 1, DailyRecord.DayChance.none)
                }
            }

            nextDayCycle != null -> {
                val next = nextDayCycle
                when {
                    // TextUtils.equals accepts a null status and treats it as not pregnant.
                    TextUtils.equals(mUserHelper.status, "pregnant") -> {
                        when {
                            nextDayCycle.ovulationDay == date -> {
                                DailyRecord.create(DailyRecord.DayKind.ovulationDay, 0, DailyRecord.DayChance.veryHigh)
                            }
                            // The first range containing the date wins, in the order shown. The
                            // two before-ranges count down to the calculated ovulation day, and
                            // the two after-ranges count down to the next menses start.
                            nextDayCycle.getEasyPregnancyBeforeRange()?.contains(date) == true -> {
                                DailyRecord.create(DailyRecord.DayKind.ovulationDayCountDown, DateUtils.daysBetween(date, next.calculationOvulationDay), DailyRecord.DayChance.high)
                            }

                            nextDayCycle.getSafetyPeriodBeforeRange()?.contains(date) == true -> {
                                DailyRecord.create(DailyRecord.DayKind.ovulationDayCountDown, DateUtils.daysBetween(date, next.calculationOvulationDay), DailyRecord.DayChance.none)
                            }
                            nextDayCycle.getEasyPregnancyAfterRange()?.contains(date) == true -> {
                                DailyRecord.create(DailyRecord.DayKind.nextMenstruationCountdown, DateUtils.daysBetween(date, next.mensesRange.start), DailyRecord.DayChance.high)
                            }

                            nextDayCycle.getSafetyPeriodAfterRange()?.contains(date) == true -> {
                                DailyRecord.create(DailyRecord.DayKind.nextMenstruationCountdown, DateUtils.daysBetween(date, next.mensesRange.start), DailyRecord.DayChance.none)
                            }
                            else -> {
                                // Dates in no range get the same countdown and chance as the safe
                                // after-range.
                                DailyRecord.create(DailyRecord.DayKind.nextMenstruationCountdown, DateUtils.daysBetween(date, next.mensesRange.start), DailyRecord.DayChance.none)
                            }
                        }
                    }
                    else -> {
                        // Without pregnant status only the ovulation day is singled out; every
                        // other day is a countdown to the next menses.
                        when {
                            nextDayCycle.ovulationDay == date -> {
                                DailyRecord.create(DailyRecord.DayKind.ovulationDay, 0, DailyRecord.DayChance.veryHigh)
                            }
                            else -> {
                                DailyRecord.create(DailyRecord.DayKind.nextMenstruationCountdown, DateUtils.daysBetween(date, next.mensesRange.start), DailyRecord.DayChance.none)
                            }
                        }
                    }
                }
            }
            else -> {
                // Returned when no cycle, recorded or computed, covers the date.
                DailyRecord.NO_RECORD
            }
        }
    }

    fun clearCache() {
        // The manager's cache is invalidated too, so the next read of periods reloads the stored
        // records.
        cachedCycles = null
        dataManager.invalidateCache()
    }

    fun currentCycleStart(): LocalDate? {
        return cycleSettings.currentCycle?.mensesRange?.start
    }

    /**
     * Dates after the current cycle's end get a cycle computed from that end date, the period
     * duration and the cycle length. Other dates take the first cached cycle whose range contains
     * them. With no current cycle, every date goes through the scan.
     */
    private fun cycleFor(date: LocalDate): MenstrualCycle? {
        val currentCycle = cycleSettings.currentCycle
        val currentCycleDate = currentCycle?.end
        return if (currentCycleDate != null && date > currentCycleDate) {
            CycleCalculator.calculateCycle(date, currentCycleDate,
                cycleSettings.periodDuration, cycleSettings.cycleLength)
        } else {
            val cycles = cycles()
            for (cycle in cycles) {
                if (cycle.cycleRange.contains(date)) {
                    return cycle
                }
            }
            null
        }
    }

    /**
     * Convert all the current date blocks to the date status.
     * @param end The last date of the calendar display.
     */
    fun dayStates(end: LocalDate): Map<LocalDate, MensesDay> {
        // Without any record the map is empty. The latest record's end date is passed to every
        // buildDayTypeMap call as the boundary that buildDayTypeMap receives.
        val currentPeriodStart = latestPeriod() ?: return emptyMap()
        val result = linkedMapOf<LocalDate, MensesDay>()

        for (cycle in cycles()) {
            val map = cycle.buildDayTypeMap(currentPeriodStart.endDate)
            for (kv in map) {
                // Period and predicted period days are not overwritten
                if (result[kv.key]?.type != DayType.Period && result[kv.key]?.type != DayType.PredictionPeriod) {
                    // Other day types are overwritten, so a later cycle's entry replaces an
                    // earlier one for the same date.
                    result[kv.key] = kv.value
                }
            }
        }

        val cycles = cycles()
        if (cycles.isNotEmpty()) {
            val lastCycle = cycles.last()
            if (end > lastCycle.end) {
                // Predict further cycles until the end date is covered
                var nextCycle = MenstrualCycle.predicted(lastCycle.end.plusDays(1), cycleSettings.periodDuration, cycleSettings.cycleLength)
                // Cycles are predicted while their end lies within one menses interval past the
                // display end. With end on the 30th and an interval of 28, a cycle ending up to 28
                // days after the 30th is still added.
                while (nextCycle.end <= end.plusDays(nextCycle.mensesInterval.toLong())) {
                    val map = nextCycle.buildDayTypeMap(currentPeriodStart.endDate)
                    for (kv in map) {
                        if (result[kv.key]?.type != DayType.Period && result[kv.key]?.type != DayType.PredictionPeriod) {
                            result[kv.key] = kv.value
                        }
                    }
                    nextCycle = nextCycle.nextCycle()
                }
            }
        }
        return result
    }

    val cycleLength: Int get() {
        return cycleSettings.cycleLength
    }

    val periodDuration: Int get() {
        return cycleSettings.periodDuration
    }

    /**
     * The true editing of the data.
     */
    fun savePeriodEdits(data: List<PeriodMonthEditor.PeriodItem>) {
        // An empty list only logs; nothing is saved or synced, and no event is posted.
        if (data.isEmpty()) {
            Logger.warn("EDIT_PERIOD", "Edit data empty")
            return
        }

        // Items marked for deletion go to savePeriods and new items go to saveValidPeriods. Items
        // that are neither are passed to neither call.
        dataManager.savePeriods(data.filter { it.isDelete }.map { it.period })
        dataManager.saveValidPeriods(data.filter { it.isNew }.map { it.period })

        mDataSyncManager.syncAll()
        // The cache is cleared after the writes so the next cycles() call rebuilds from the saved
        // records.
        clearCache()

        // The event spans LocalDate.MIN to LocalDate.MAX, so listeners are told that every date
        // may have changed.
        RxBus.get().post("event_period_edit", PeriodEditEvent(LocalDate.MIN, LocalDate.MAX))
    }


    fun insertPeriod(start: LocalDate, end: LocalDate): Boolean {
        // Start after end is rejected, while start equal to end is accepted as a one-day period.
        if (start > end) {
            return false
        }

        val existingPeriods = dataManager.periods
        // Rejected when the new range overlaps an existing period, bounds included.
        val periodExists = existingPeriods.indexOfFirst { period ->
            start in period.startDate..period.endDate || end in period.startDate..period.endDate ||
                    period.startDate in start..end
        }

        // With an existing record from the 5th to the 9th, a new range from the 1st to the 4th
        // passes, but the 1st to the 5th fails because the shared bound counts as overlap.
        if (periodExists >= 0) {
            return false
        } else {
            val id = dataManager.insertPeriod(PeriodRecord.create(start, end))
            // An id of -1 is treated as a failed insert; the cache, sync and event steps are then
            // skipped.
            if (id == -1L) {
                return false
            }
            // The posted event carries a new record built from the same dates with the returned id
            // set.
            val period = PeriodRecord.create(start, end)
            period.id = id

            clearCache()

            mDataSyncManager.syncAll()
            RxBus.get().post("event_period_insert", PeriodInsertEvent(period))
        }
        return true
    }

    /**
     * True when dataManager reports no latest period.
     */
    fun hasNoPeriod(): Boolean = dataManager.getLatestPeriod() == null

    @JvmName("getNextPeriodStart")
    fun nextPeriodStart():LocalDate? = cycleSettings.nextPeriodStart
    /**
     * Reads straight from dataManager, so it reflects the stored records without going through
     * this class's cycle cache.
     */
    val periods: List<PeriodRecord> get() = dataManager.periods
    @JvmName("getLastPeriodRecord")
    fun latestPeriod(): PeriodRecord? = dataManager.getLatestPeriod()

    /** The day the latest period ends when it lasts the predicted period duration. */
    fun getPredictedPeriodEnd(): LocalDate? =
            latestPeriod()?.let { it.startDate.plusDays(cycleSettings.periodDuration - 1L) }

    companion object
}
