package unnamed

import android.content.Context

/**
 * Whether the app is held behind the password screen: enabled while PswVerifyActivity asks for
 * the password at entry, cleared once the password is accepted or the screen goes away.
 */
class LockStateManager private constructor() {

    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * The password was accepted: the app is unlocked.
     */
    fun clear(context: Context) {
        isEnabled = false
    }

    companion object {
        private val instance = LockStateManager()

        @JvmStatic
        fun getInstance(): LockStateManager = instance
    }
}
