package unnamed

import org.threeten.bp.LocalDate

/**
 * The one source of "today" for the period screens and calculations (the device's date in its
 * default zone).
 */
object DateProvider {

    @JvmStatic
    fun today(): LocalDate = LocalDate.now()
}
