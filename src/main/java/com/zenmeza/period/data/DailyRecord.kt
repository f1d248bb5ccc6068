package com.zenmeza.period.data

/**
 * What the period calendar says about one day: its kind, the count shown with it (day N of the
 * period, or days left to the next period or ovulation) and the chance of pregnancy.
 */
class DailyRecord private constructor(
    val dayKind: DayKind,
    val daysLeft: Int,
    val chance: DayChance
) {

    enum class DayKind {
        none,
        dataEmpty,
        dataError,
        menstruationDayIndex,
        predictionMenstruationIndex,
        preAddedMenstruationIndex,
        pastPeriodIndex,
        ovulationDay,
        ovulationDayCountDown,
        nextMenstruationCountdown,
    }

    enum class DayChance {
        none,
        high,
        veryHigh,
    }

    override fun toString() = "DailyRecord(dayKind=$dayKind, daysLeft=$daysLeft, chance=$chance)"

    companion object {
        /**
         * A day no cycle covers.
         */
        @JvmField
        val NO_RECORD = DailyRecord(DayKind.none, 0, DayChance.none)

        @JvmStatic
        fun create(dayKind: DayKind, daysLeft: Int, chance: DayChance) = DailyRecord(dayKind, daysLeft, chance)
    }
}
