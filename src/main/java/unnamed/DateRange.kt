/*
 * An inclusive day range that can be tested with `in` and walked day by day in a for loop.
 */
package unnamed

import org.threeten.bp.LocalDate

/**
 * The days from start to end, both included; iterating walks them one day at a time.
 */
class DateRange(override val start: LocalDate, val end: LocalDate) : ClosedRange<LocalDate>, Iterable<LocalDate> {

    override val endInclusive: LocalDate
        get() = end

    override fun iterator(): Iterator<LocalDate> = object : Iterator<LocalDate> {
        private var next = start

        // If start is after end this is false at once, so the walk yields no days;
        // 2020-01-30..2020-02-01 yields three.
        override fun hasNext() = next <= end

        override fun next(): LocalDate {
            if (!hasNext()) throw NoSuchElementException()
            val day = next
            next = next.plusDays(1)
            return day
        }
    }

    override fun equals(other: Any?) = other is DateRange && start == other.start && end == other.end

    override fun hashCode() = 31 * start.hashCode() + end.hashCode()

    override fun toString() = "$start..$end"
}
