/*
 * Wraps a whole-minute count; between uses until, which drops any partial minute and is negative
 * when end is before start.
 */
package unnamed

import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.Temporal

class MinuteDuration(val minutes: Long) {
    companion object {
        @JvmStatic
        fun between(start: Temporal, end: Temporal): MinuteDuration {
            return MinuteDuration(start.until(end, ChronoUnit.MINUTES))
        }
    }
}
