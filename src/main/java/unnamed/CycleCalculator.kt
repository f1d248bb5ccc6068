package unnamed

import org.threeten.bp.LocalDate

/**
 * 给定参数，计算出此时此刻的周期阶段。
 */
object CycleCalculator {

    /**
     * Calculates the start date of the menstrual cycle containing the given date.
     *
     * @param date                  The date
     * @param lastPeriodEndDate     The end date of the last period
     * @param defaultCycleLength    The default menstrual cycle length
     * @return The start date of the menstrual cycle
     */
    fun calculateCycleStart(date: LocalDate,
                             lastPeriodEndDate: LocalDate,
                             defaultCycleLength: Int): LocalDate {
        // Cycles are counted from afterLastPeriod, not from lastPeriodEndDate.
        val afterLastPeriod = lastPeriodEndDate.plusDays(1)
        // Suppose (date - cycleStart) / cycleLength = x,
        // and cycleStart += x * cycleLength
        val diff = DateUtils.daysBetween(afterLastPeriod, date)
        val daysBetween = diff - (diff % defaultCycleLength + defaultCycleLength) % defaultCycleLength
        return afterLastPeriod.plusDays(daysBetween.toLong())
    }

    /**
     * Calculates the time-line of the menstrual cycle containing the given date.
     *
     * @return The menstrual cycle
     */
    fun calculateCycle(date: LocalDate,
                       lastPeriodEndDate: LocalDate,
                       defaultPeriodLength: Int,
                       defaultCycleLength: Int): MenstrualCycle {
        val cycleStart = calculateCycleStart(date,
                lastPeriodEndDate,
                defaultCycleLength)
        return MenstrualCycle.predicted(cycleStart, defaultPeriodLength, defaultCycleLength)
    }
}
