package unnamed

import org.threeten.bp.LocalDate

/**
 * The one source of "today" for the period screens and calculations (the device's date in its
 * default zone).
 */
object DateProvider {

    @JvmStatic
    fun today(): LocalDate = LocalDate.now()

    /** Same as [today]: the date the image picker stamps on a picture. */
    @JvmStatic
    fun now(): LocalDate = today()
}

/** The image picker's name for the source of today's date. */
typealias TimeUtils = DateProvider
