package unnamed

import com.zenmeza.period.base.App

/**
 * One-time guide tips of the period screens; each Key names a tip whose "already shown" flag is
 * kept in the app's settings (isFirstOpenMonth / markFirstOpenMonth).
 */
object GuideTips {

    /** True until [markFirstOpenMonth] is called for [key]. */
    fun isFirstOpenMonth(key: Key): Boolean =
            !App.getApp().getSessionManager().getBoolean(flagOf(key), false)

    fun markFirstOpenMonth(key: Key) {
        App.getApp().getSessionManager().setBoolean(flagOf(key), true)
    }

    private fun flagOf(key: Key) = "guide_tip_shown_${key.name}"

    enum class Key {
        first_open_month,
    }
}
