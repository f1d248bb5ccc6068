package unnamed

/**
 * The post item's time text: the server's time as given, an empty text for none.
 */
class TimeFormatter {
    companion object {
        fun nullToEmpty(time: String?): String = time ?: ""
    }
}
