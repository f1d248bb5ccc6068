package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the server's date and time texts: ISO date-time (with or without a zone), "yyyy-MM-dd
 * HH:mm:ss" or a plain "yyyy-MM-dd" day. Null when the text is empty or in none of these forms.
 */
object DateParser {

    private val patterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    @JvmStatic
    fun parse(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            try {
                return format.parse(text.trim())
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }
}
