/*
 * Holds a day count from Temporal.until in whole days, negative when end precedes start.
 */
package unnamed

import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal

class DateSpan(val days: Int) {

    companion object {
        @JvmStatic
        inline fun between(start: Temporal, end: Temporal): DateSpan = DateSpan(start.until(end, ChronoUnit.DAYS).toInt())
    }
}
