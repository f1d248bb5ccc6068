/*
 * One remote override: Hijri year, 1-based month and that month's day count.
 */
package unnamed

data class HijrahAdjust(
    val year: Int,
    val month: Int,
    val daysOfMonth: Int
)
