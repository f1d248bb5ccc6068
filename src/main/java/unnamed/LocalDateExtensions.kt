package unnamed

import org.threeten.bp.LocalDate
import java.util.Calendar

/**
 * Day helpers of the calendar views. The week starts on the locale's first day, as in DateUtils.
 */
fun LocalDate.daysBetween(other: LocalDate): Int = DateUtils.daysBetween(this, other)

/**
 * Position of this day in its week: 0 on the week's first day, 6 on its last.
 */
fun LocalDate.dayOffsetInWeek(): Int {
    // java.util.Calendar counts SUNDAY = 1 .. SATURDAY = 7; DayOfWeek counts MONDAY = 1 .. SUNDAY = 7.
    val calendarDay = dayOfWeek.value % 7 + 1
    return (calendarDay - Calendar.getInstance().firstDayOfWeek + 7) % 7
}

fun LocalDate.isFirstDayOfWeek(): Boolean = dayOffsetInWeek() == 0

fun LocalDate.isLastDayOfWeek(): Boolean = dayOffsetInWeek() == 6

/**
 * True on the first day of a month: a period mark drawn here does not join the day before.
 */
fun LocalDate.isPeriodCrossMonthToPre(): Boolean = dayOfMonth == 1

/**
 * True on the last day of a month: a period mark drawn here does not join the day after.
 */
fun LocalDate.isPeriodCrossMonthToNext(): Boolean = plusDays(1).dayOfMonth == 1
