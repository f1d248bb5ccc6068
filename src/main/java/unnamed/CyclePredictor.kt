/*
 * Predicts the next period and the current cycle from stored period records and user settings.
 * predictNextMenses looks at the last three records, rejects irregular data, and projects a start
 * date from today using weighted recent gaps. nextMensesBean reruns that prediction on every read.
 * The stored flag picks whether cycleLength and periodDuration come from that prediction or from
 * userHelper, and those values feed predictNextPeriodStart, currentCycle and buildCycleFrom.
 */
package unnamed

import com.zenmeza.period.data.db.PeriodRecord
import com.zenmeza.period.data.model.NextMensesBean
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import org.threeten.bp.LocalDate

class CyclePredictor(
    private val periodManager: PeriodCalendar,
    private val userHelper: UserHelper
) {


    /**
     * Persisted in app preferences with a default of false; the setter uses apply(), so the write
     * happens asynchronously.
     */
    var isPeriodIntelligentOn: Boolean
        get() = AppComponentHolder.component.preferences.getBoolean(
            "is_period_intelligent_on",
            false
        )
        set(isPeriodIntelligentOn) {
            AppComponentHolder.component.preferences.edit().putBoolean(
                "is_period_intelligent_on",
                isPeriodIntelligentOn
            ).apply()
        }

    /**
     * Prefers the computed prediction whenever one exists, whatever the flag says, and only then
     * falls back to the configured lengths.
     */
    val nextPeriodStart
        get() = nextMensesBean?.start
            ?: predictNextPeriodStart()

    val cycleLength
        get() = if (!isPeriodIntelligentOn) {
            userHelper.cycleLength
        } else {
            nextMensesBean?.cycle ?: userHelper.cycleLength
        }

    val periodDuration
        get() = if (!isPeriodIntelligentOn) {
            userHelper.periodDuration
        } else {
            nextMensesBean?.duration ?: userHelper.periodDuration
        }

    val currentCycle get() = periodManager.latestPeriod()?.let { lastPeriod ->
        nextPeriodStart?.let { nextPeriodStart ->
            val start = lastPeriod.endDate.plusDays(1)
            // The cycle runs from the day after the latest period through the last day of the next
            // period, e.g. a next start on day 29 with duration 5 ends on day 33.
            val end = nextPeriodStart.plusDays(periodDuration.toLong() - 1)
            MenstrualCycle.fromPeriod(start, PeriodRecord.create(nextPeriodStart, end))
        }
    }

    val nextMensesBean
        get() = predictNextMenses(periodManager.periods)

    /**
     * Example: the latest period ends on day 5, with cycle 28 and duration 5, so the next start is
     * day 5 + 24 = day 29; null when there is no period.
     */
    private fun predictNextPeriodStart() = periodManager.latestPeriod()?.let { lastPeriod ->
        lastPeriod.endDate.plusDays((cycleLength - periodDuration + 1).toLong())
    }

    fun buildCycleFrom(lastPeriodEnd: LocalDate, nextMensesBean: NextMensesBean) =
        nextMensesBean.start?.let { start ->
            val cycleStart = lastPeriodEnd.plusDays(1)
            val end = start.plusDays(periodDuration.toLong() - 1)
            MenstrualCycle.fromPeriod(cycleStart, PeriodRecord.create(start, end))
        }

    fun predictNextMenses(all: List<PeriodRecord>): NextMensesBean? { // 根据最近三次月经数据预测下次月经。
        if (all.size < 3) return null
        val threeLastAbnormal = all.subList(all.size - 3, all.size)
        threeLastAbnormal.firstOrNull { it.duration <= 2 }?.let {
            return null
        }
        // cycles[0] is the most recent gap between starts and cycles[1] the one before, so the
        // last three records are taken as oldest to newest.
        val cycles = threeLastAbnormal.let {
            listOf(
                DateUtils.daysBetween(it[1].startDate, it[2].startDate), // 最近两次例假间隔天数
                DateUtils.daysBetween(it[0].startDate, it[1].startDate)
            )
        }
        if (cycles.any { it >= 70 || it <= 7 }) return null // 间隔不正常
        if (abs(cycles[0] - cycles[1]) >= 15) return null // 间隔不正常
        // no prediction once the last period is more than 1.5 average cycles ago
        val needPredictNextMenses = DateUtils.daysBetween(
            threeLastAbnormal.last().startDate,
            DateProvider.today()
        ) <= (cycles.average() * 1.5).toLong()
        val nextMenses =
            if (needPredictNextMenses) {
                val duration = threeLastAbnormal.map { it.duration.toDouble() }.average().roundToInt()

                //recent cycle duration
                val cycle = cycles.average().roundToInt()
                val firstCoefficient = 0.6039669640158473
                val secondCoefficient = 0.32935979383193875
                val thirdCoefficient = -0.8527734698188587
                val lastInterval =
                    DateUtils.daysBetween(threeLastAbnormal.last().startDate, DateProvider.today())
                // Example: 10 days since the last start with gaps 30 and 28 gives -8.53 + 18.12 +
                // 9.22 = 18.81, rounded to 19 days from today.
                val predictIntervalNumber =
                    (lastInterval * thirdCoefficient + cycles[0] * firstCoefficient +
                            cycles[1] * secondCoefficient).roundToLong()
                val predictDate = DateProvider.today().plusDays(predictIntervalNumber)
                NextMensesBean(predictDate, duration, cycle)
            } else {
                null
            }
        return nextMenses
    }
}
