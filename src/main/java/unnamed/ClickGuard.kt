package unnamed

import android.os.SystemClock

/**
 * Drops repeated taps: a click within 500 ms of the last accepted one counts as fast.
 */
object ClickGuard {

    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
