/*
 * Models one cycle as a run of days that ends with the menses. From that it derives the ovulation
 * day and the easy-pregnancy and safety ranges used to label calendar days. Everything is computed
 * once at construction from the start, the interval and the menses length, with end = start +
 * interval - 1. The getters clip the raw ranges to the cycle and keep them before the menses.
 * getDayType labels one date, buildDayTypeMap labels the whole cycle, and nextCycle shifts the
 * same shape forward.
 */
package unnamed

import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.ui.widget.calender.DayType
import org.threeten.bp.LocalDate

class MenstrualCycle private constructor(
    private val isPredicted: Boolean,
    val start: LocalDate,
    private val mensesDuration: Int,
    val mensesInterval: Int
) {
    companion object Factory {
        fun fromPeriod(cycleStart: LocalDate, period: PeriodRecord): MenstrualCycle {
            val duration = period.duration
            // The interval counts both ends, so the cycle ends on the record's end date and the
            // menses fill its last duration days.
            val interval = DateUtils.daysBetween(cycleStart, period.endDate) + 1
            return MenstrualCycle(false, cycleStart, duration, interval).also { cycle ->
                if (cycle.mensesRange.start != period.startDate || cycle.mensesRange.endInclusive != period.endDate) {
                    Logger.error("MenstrualCycle_TAG", "recordCycle menses error")
                }
            }
        }

        fun predicted(
            start: LocalDate,
            mensesDuration: Int,
            mensesInterval: Int
        ): MenstrualCycle {
            return MenstrualCycle(true, start, mensesDuration, mensesInterval)
        }

        fun fromPeriodEnd(period: PeriodRecord, interval: Int): MenstrualCycle {
            // Counts back so that a cycle of the given length ends on the period's end date; e.g.
            // interval 28 ending on day 28 starts on day 1.
            val cycleStart = period.endDate.minusDays((interval - 1).toLong())
            val periodDuration = period.duration
            return MenstrualCycle(
                isPredicted = false,
                start = cycleStart,
                mensesDuration = periodDuration,
                mensesInterval = interval
            )
        }
    }

    val end: LocalDate = start.plusDays(mensesInterval.toLong() - 1)
    /**
     * Example: start day 1, interval 28 and menses 5 give end day 28, menses days 24–28 and
     * ovulation on day 28 - 18 = day 10.
     */
    val calculationOvulationDay: LocalDate = end.minusDays((mensesDuration + 13).toLong())
    /**
     * The raw window runs from 5 days before to 4 days after ovulation (days 5–14 in the example)
     * and is not yet clipped to the cycle.
     */
    private val fertileWindow: DateRange = run {
        val start = calculationOvulationDay.minusDays(5)
        val end = calculationOvulationDay.plusDays(4)
        DateUtils.rangeOf(start, end)
    }
    private val easyPregnancyBeforeRange: DateRange = run {
        val start = calculationOvulationDay.minusDays(5)
        val end = calculationOvulationDay.minusDays(1)
        DateUtils.rangeOf(start, end)
    }
    private val easyPregnancyAfterRange: DateRange = run {
        val start = calculationOvulationDay.plusDays(1)
        val end = calculationOvulationDay.plusDays(4)
        DateUtils.rangeOf(start, end)
    }
    private val safetyPeriodBeforeRange: DateRange = run {
        val end = fertileWindow.start.minusDays(1)
        DateUtils.rangeOf(start, end)
    }
    /**
     * Days 15–28 in the example; getSafetyPeriodAfterRange later cuts this off before the menses,
     * leaving days 15–23.
     */
    private val safetyPeriodAfterRange: DateRange = run {
        val start = fertileWindow.endInclusive.plusDays(1)
        DateUtils.rangeOf(start, end)
    }
    val mensesRange: DateRange = run {
        val start = end.minusDays((mensesDuration - 1).toLong())
        DateUtils.rangeOf(start, end)
    }
    /**
     * Null when the computed day falls outside the cycle or inside the menses, e.g. a 15-day cycle
     * with 5-day menses puts it on day -3, before the start on day 1.
     */
    val ovulationDay: LocalDate? get() = calculationOvulationDay.takeIf {
        it >= start && it <= end && it !in mensesRange
    }
    val cycleRange: DateRange get() = DateRange(start, end)
    fun getEasyPregnancyBeforeRange(): DateRange? {
        val safeFertileWindow = clampToMensesRange()
            ?: return null
        var start = easyPregnancyBeforeRange.start
        if (start < safeFertileWindow.start) {
            start = safeFertileWindow.start
        }
        var end = easyPregnancyBeforeRange.endInclusive
        if (end > safeFertileWindow.endInclusive) {
            end = safeFertileWindow.endInclusive
        }
        // Without a valid ovulation day, no easy-pregnancy days are produced before ovulation.
        return ovulationDay
            ?.takeUnless { end >= it || end < start }
            ?.let { DateUtils.rangeOf(start, end) }
    }

    fun getEasyPregnancyAfterRange(): DateRange? {
        val safeFertileWindow = clampToMensesRange()
            ?: return null
        var start = easyPregnancyAfterRange.start
        if (start < safeFertileWindow.start) {
            start = safeFertileWindow.start
        }
        var end = easyPregnancyAfterRange.endInclusive
        if (end > safeFertileWindow.endInclusive) {
            end = safeFertileWindow.endInclusive
        }
        // Clipping to the safe window can leave the end before the start, and then the result is
        // null rather than an inverted range.
        if (end < start) {
            return null
        }
        return DateUtils.rangeOf(start, end)
    }

    fun getSafetyPeriodBeforeRange(): DateRange? {
        var start = safetyPeriodBeforeRange.start
        if (start <= this.start) {
            start = this.start
        }
        var end = safetyPeriodBeforeRange.endInclusive
        if (end > this.end) {
            end = this.end
        }
        if (end < start) {
            return null
        }
        return DateUtils.rangeOf(start, end)
    }

    fun getSafetyPeriodAfterRange(): DateRange? {
        var start = safetyPeriodAfterRange.start
        if (start <= this.start) {
            start = this.start
        }
        var end = safetyPeriodAfterRange.endInclusive
        if (end > mensesRange.start) {
            end = mensesRange.start.minusDays(1)
        }
        if (end < start) {
            return null
        }
        return DateUtils.rangeOf(start, end)
    }
    /**
     * Clips the fertile window so it starts no earlier than the cycle and ends the day before the
     * menses; both easy-pregnancy getters intersect with this.
     */
    private fun clampToMensesRange(): DateRange? {
        var start = fertileWindow.start
        var end = fertileWindow.endInclusive
        if (start <= this.start) {
            start = this.start
        }
        if (end > mensesRange.start) {
            end = mensesRange.start.minusDays(1)
        }
        if (end < start) {
            return null
        }
        return DateUtils.rangeOf(start, end)
    }

    fun nextCycle(): MenstrualCycle {
        val nextCycleStart = start.plusDays(mensesInterval.toLong())
        return MenstrualCycle(isPredicted, nextCycleStart, mensesDuration, mensesInterval)
    }

    /**
     * The branches run in priority order: ovulation beats menses, and menses beats the
     * easy-pregnancy and safety ranges. Menses days after today count as predicted.
     */
    fun getDayType(date: LocalDate) = when {
        date == ovulationDay -> DayType.PredictionOvulationDay
        date in mensesRange -> {
            if (date > DateProvider.today()) DayType.PredictionPeriod
            else DayType.Period
        }
        getEasyPregnancyAfterRange()?.contains(date) == true -> DayType.EasyPregnancy
        getEasyPregnancyBeforeRange()?.contains(date) == true -> DayType.EasyPregnancy
        getSafetyPeriodAfterRange()?.contains(date) == true -> DayType.SafetyPeriod
        getSafetyPeriodBeforeRange()?.contains(date) == true -> DayType.SafetyPeriod
        else -> null
    }

    fun buildDayTypeMap(lastPeriodEndDate: LocalDate): Map<LocalDate, MensesDay> {
        val dateMap = mutableMapOf<LocalDate, MensesDay>()

        // Labels are written lowest priority first and later writes replace earlier ones, so
        // ovulation and then menses override the safety and easy-pregnancy labels.
        getSafetyPeriodBeforeRange()?.forEach { day ->
            dateMap[day] = MensesDay(DayType.SafetyPeriod)
        }

        getSafetyPeriodAfterRange()?.forEach { day ->
            dateMap[day] = MensesDay(DayType.SafetyPeriod)
        }

        getEasyPregnancyBeforeRange()?.forEach { day ->
            dateMap[day] = MensesDay(DayType.EasyPregnancy)
        }

        getEasyPregnancyAfterRange()?.forEach { day ->
            dateMap[day] = MensesDay(DayType.EasyPregnancy)
        }

        ovulationDay?.let { day ->
            dateMap[day] = MensesDay(DayType.PredictionOvulationDay)
        }

        // Menses days up to the earlier of today and lastPeriodEndDate count as recorded and later
        // ones as predicted, with flags marking the first and last menses day.
        val maxMensesDay = if (lastPeriodEndDate >= DateProvider.today()) DateProvider.today() else lastPeriodEndDate

        for (day in mensesRange) {
            if (day > maxMensesDay) {
                dateMap[day] = MensesDay(
                    DayType.PredictionPeriod,
                    isMensesStart = day == mensesRange.start,
                    isMensesEnd = day == mensesRange.endInclusive
                )
            } else {
                dateMap[day] = MensesDay(
                    DayType.Period,
                    isMensesStart = day == mensesRange.start,
                    isMensesEnd = day == mensesRange.endInclusive
                )
            }
        }

        return dateMap
    }
}
