/*
 * Converts between threetenbp dates, java.util Calendar and Date, and epoch milliseconds, reading
 * local values in the device's default time zone. Calendar and Date go through their epoch millis,
 * so a Calendar's own time zone is not used.
 */
package unnamed

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.Calendar
import java.util.Date

fun LocalDateTime.toEpochMillis() = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun LocalDate.toEpochMillis() = atStartOfDay().toEpochMillis()

fun toLocalDateTime(epochMillis: Long) = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())

fun java.util.Calendar.toLocalDateTime(): LocalDateTime {
    return toLocalDateTime(timeInMillis)
}

inline fun java.util.Calendar.toLocalDate(): LocalDate {
    return toLocalDateTime().toLocalDate()
}

inline fun java.util.Date.toLocalDate(): LocalDate {
    return Instant.ofEpochMilli(time)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}

/**
 * Midnight of this date in the default zone, the same instant LocalDate.toEpochMillis gives,
 * wrapped as a Date.
 */
fun LocalDate.toDate(): Date {
    return Date(atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
}

/**
 * The server's date text (the forms DateParser reads) as a Date; null when it can't be read.
 */
fun String?.toDate(): Date? = DateParser.parse(this)
