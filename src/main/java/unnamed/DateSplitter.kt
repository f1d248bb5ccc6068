package unnamed

import org.threeten.bp.LocalDate

object DateSplitter {
    /**
     * The year, the month index (0 for January, as in java.util.Calendar) and the day of month of
     * the given epoch day.
     */
    @JvmStatic
    fun split(epochDay: Long): IntArray {
        val date = LocalDate.ofEpochDay(epochDay)
        return intArrayOf(date.year, date.monthValue - 1, date.dayOfMonth)
    }
}
