package unnamed

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

/**
 * Day arithmetic for the calendars: LocalDate forms for the cycle code, java.util.Date forms for
 * the pagers. Date forms count calendar days in the default zone and keep the time of day.
 */
object DateUtils {

    @JvmStatic
    fun daysBetween(start: LocalDate, end: LocalDate): Int = ChronoUnit.DAYS.between(start, end).toInt()

    @JvmStatic
    fun rangeOf(start: LocalDate, end: LocalDate): DateRange = DateRange(start, end)

    @JvmStatic
    fun isSameDay(first: LocalDate?, second: LocalDate?): Boolean = first != null && first == second

    @JvmStatic
    fun daysBetween(start: Date, end: Date): Int = daysBetween(start.toLocalDate(), end.toLocalDate())

    @JvmStatic
    fun addDays(date: Date, days: Int): Date = shift(date, Calendar.DATE, days)

    @JvmStatic
    fun addMonths(date: Date, months: Int): Date = shift(date, Calendar.MONTH, months)

    @JvmStatic
    fun offsetFromToday(days: Int): Date = addDays(Date(), days)

    @JvmStatic
    fun getDateByDayOffset(days: Int): Date = offsetFromToday(days)

    /** The first day of the month [months] months from this one: where the month pager's pages start. */
    @JvmStatic
    fun getDateByMonthOffset(months: Int): Date =
            addMonths(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time, months)

    @JvmStatic
    fun monthsBetween(start: Date, end: Date): Int {
        val from = Calendar.getInstance().apply { time = start }
        val to = Calendar.getInstance().apply { time = end }
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 +
                to.get(Calendar.MONTH) - from.get(Calendar.MONTH)
    }

    /**
     * Days from the first day of the week (the locale's) to date: 0 on the week start, up to 6.
     */
    @JvmStatic
    fun getDayOffsetToWeekStart(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
    }

    @JvmStatic
    fun getWeekStart(date: Date): Date = addDays(date, -getDayOffsetToWeekStart(date))

    private fun shift(date: Date, field: Int, amount: Int): Date {
        val calendar = Calendar.getInstance().apply { time = date }
        calendar.add(field, amount)
        return calendar.time
    }
}
