/*
 * Formats threeten LocalDate values and epoch-millisecond times into display strings. Patterns
 * come from string resources or from callers. Most LocalDate methods first turn the date into its
 * start of day in epoch milliseconds, then reach one of the two SimpleDateFormat formatters at the
 * bottom. formatServerDate stands apart and uses a fixed year-month-day pattern.
 */
package unnamed

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    @JvmField
    val instance: DateFormatter = this

    // Builds a localized "year month day" string from the date's year, month index and day parts
    inline fun formatFullDate(date: LocalDate): String {
        val now = DateSplitter.split(date.toEpochDay())
        // now holds the date's year, month index and day. Year and day go through the same string
        // resource, while the month takes its declined name from an array by index, falling back
        // to an empty string when the array or index is missing.
        val year = res!!.getString(2131755328, now[0])
        val month = ResourceFormatter.getStringArray(R.array.month_declension_arr)?.getOrNull(now[1]) ?: ""
        val day = res!!.getString(2131755328, now[2])
        return ResourceFormatter.getString(R.string.d2_quotes, year, month, day)
    }

    inline fun timeDefault(time: Long): String = formatTimeWithPattern(ResourceFormatter.getStringRes(R.string.default_time_format), time)

    inline fun formatDayDefault(date: LocalDate): String = timeDefault(date.atStartOfDay().toEpochMillis())

    inline fun timeShort(time: Long): String = formatTimeWithPattern(ResourceFormatter.getStringRes(R.string.default_short_time_format), time)

    inline fun formatDayShort(date: LocalDate): String = timeShort(date.atStartOfDay().toEpochMillis())

    inline fun formatServerDate(date: LocalDate): String = date.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

    inline fun formatDateWithPattern(pattern: String, date: LocalDate) = formatTimeWithPattern(pattern, date.atStartOfDay().toEpochMillis())

    inline fun formatDateWithPatternLocale(pattern: String, date: LocalDate, locale: Locale) = formatTimeWithPatternLocale(pattern, date.atStartOfDay().toEpochMillis(), locale)

    fun formatTimeWithPattern(pattern: String, time: Long): String {
        val resources = res!!
        val deviceDefault = LanguageHelper.getLocale(resources)
        return SimpleDateFormat(pattern, deviceDefault).format(time)
    }

    fun formatTimeWithPatternLocale(pattern: String, time: Long, locale: Locale): String =
            SimpleDateFormat(pattern, locale).format(time)
}
