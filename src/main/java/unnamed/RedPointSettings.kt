package unnamed

import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * The red points of the message box and the forum tabs, kept in the user's preferences. A point
 * shows while its isRead flag is set (the flag of RedPoint it posts to its observers); the message
 * points also keep their unread count.
 */
class RedPointSettings {
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    val newComment = Item("red_point_new_comment")
    val newFollowMsg = Item("red_point_new_follow_msg")
    val newSystemMsg = Item("red_point_new_system_msg")
    val newTopicInvite = Item("red_point_new_topic_invite")
    val followForum = Item("red_point_follow_forum")

    /** Set once the user opens a push notification. */
    val notificationFlag = Flag("notification_opened")

    /** The store the points and flags are kept in: these settings themselves. */
    fun getPreferenceStore(): RedPointSettings = this

    inner class Flag(private val key: String) {
        fun get(): Boolean = sharedPreferences.getBoolean(key, false)

        fun set(value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
    }

    inner class Item(private val key: String) {
        /** Gets the point's new state on every change. */
        val observable = MutableLiveData<RedPoint>()

        var count: Int
            get() = sharedPreferences.getInt(key + "_count", 0)
            set(value) = sharedPreferences.edit().putInt(key + "_count", value).apply()

        /** Whether the point shows. */
        val isRead: Boolean
            get() = sharedPreferences.getBoolean(key, false)

        fun setVisible(visible: Boolean) {
            sharedPreferences.edit().putBoolean(key, visible).apply()
            observable.postValue(RedPoint(visible))
        }

        fun hide() = setVisible(false)

        /** The user saw what the point told of: it no longer shows. */
        fun markRead() = setVisible(false)

        /** Drops the unread count and the point. */
        fun clear() {
            count = 0
            setVisible(false)
        }
    }
}
