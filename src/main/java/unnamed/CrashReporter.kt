package unnamed

/**
 * Caught exceptions that callers want recorded. There is no crash reporting service in this
 * build, so they go to the log through Logger.
 */
object CrashReporter {
    @JvmStatic
    fun report(e: Throwable) = Logger.logThrowable(e)

    @JvmStatic
    fun logException(e: Throwable) = Logger.logThrowable(e)
}
