/*
 * Keeps the gap in seconds between the device clock and the server clock, cached in memory and
 * persisted in preferences.
 */
package unnamed

object ServerTimeOffset {

    private var cachedDiff: Long? = null

    fun getServerTimeDiff(): Long {
        if (cachedDiff == null) {
            cachedDiff = AppComponentHolder.getComponent().preferences.getLong("server_time_diff", 0L)
        }
        // Returns estimated server time: local 1005 minus a stored gap of 10 gives 995; with
        // nothing stored the gap is 0.
        val curTimestamp = System.currentTimeMillis() / 1000
        return curTimestamp - (cachedDiff ?: 0L)
    }

    fun setServerTimeDiff(serverTime: Long) {
        val localTime = System.currentTimeMillis() / 1000
        val newDiff = localTime - serverTime

        // Preferences are written only when the gap changes.
        if (cachedDiff == null || newDiff != cachedDiff) {
            cachedDiff = newDiff
            AppComponentHolder.getComponent().preferences.edit()
                .putLong("server_time_diff", newDiff)
                .apply()
        }
    }
}
