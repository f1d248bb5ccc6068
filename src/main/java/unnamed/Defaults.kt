package unnamed

import org.threeten.bp.LocalTime

object Defaults {
    /**
     * Reminder time used when none has been picked in the settings.
     */
    @JvmField
    val DEFAULT_TIME: LocalTime = LocalTime.of(8, 0, 0)

    val defaultTime: LocalTime
        get() = DEFAULT_TIME

    /** Sync progress lines (FeedRecordSyncer). */
    @JvmStatic
    fun log(msg: String) = Logger.debug("Sync", msg)
}
