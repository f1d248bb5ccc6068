package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    // Builds a localized "year month day" string from the date's year, month index and day parts
    inline fun fullDateString(date: dhl): String {
        // now holds the year, the month index and the day, in that order.
        val now = DateSplitter.split(date.י())
        val year = AppResources.getCurrentResources()!!.getString(2131755328, now[0])
        // An index outside the month array gives an empty month instead of throwing.
        val month = ResourceFormatter.getStringArray(R.array.month_declension_arr)?.getOrNull(now[1]) ?: ""
        val day = AppResources.getCurrentResources()!!.getString(2131755328, now[2])
        return ResourceFormatter.getString(R.string.d2_quotes, year, month, day)
    }

    inline fun timeDefault(time: Long): String = formatTimeWithPattern(ResourceFormatter.getStringRes(R.string.default_time_format), time)

    inline fun dateDefault(date: dhl): String = timeDefault(date.ˑ().toEpochMillis())

    inline fun timeShort(time: Long): String = formatTimeWithPattern(ResourceFormatter.getStringRes(R.string.default_short_time_format), time)

    inline fun dateShort(date: dhl): String = timeShort(date.ˑ().toEpochMillis())

    /**
     * Always yyyy-MM-dd, whatever the locale.
     */
    inline fun dateForServer(date: dhl): String = date.ˑ().ʻ(diz.ʻ("yyyy-MM-dd"))

    inline fun formatDateWithPattern(pattern: String, date: dhl) = formatTimeWithPattern(pattern, date.ˑ().toEpochMillis())

    inline fun formatDateWithPattern(pattern: String, date: dhl, locale: Locale) = formatTimeWithPattern(pattern, date.ˑ().toEpochMillis(), locale)

    fun formatTimeWithPattern(pattern: String, time: Long): String {
        // Throws when no current resources are set; the locale comes from those resources rather
        // than from the system default.
        val resources = AppResources.getCurrentResources()!!
        val deviceDefault = LanguageHelper.getLocale(resources)
        return SimpleDateFormat(pattern, deviceDefault).format(time)
    }

    fun formatTimeWithPattern(pattern: String, time: Long, locale: Locale): String =
            SimpleDateFormat(pattern, locale).format(time)
}
