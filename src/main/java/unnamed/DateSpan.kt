package unnamed

class DateSpan(val days: Int) {

    companion object {
        @JvmStatic
        inline fun between(start: djr, end: djr): DateSpan = DateSpan(start.ʻ(end, djp.DAYS).toInt())
    }
}
