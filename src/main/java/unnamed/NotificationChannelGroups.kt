/*
 * Defines the notification group ids and builds the matching NotificationChannelGroup objects with
 * localized names. On Android O and later, createNotificationChannels registers the message-group
 * channels unless a group with messageGroupId already exists. groupFor turns any group id into a
 * freshly built group and falls back to the default group for ids it does not recognise. The
 * private create methods resolve their names through ResourceFormatter each time they are called.
 */
package unnamed

import android.annotation.TargetApi
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import unnamed.NotificationChannelType.hayaa_push_article_recommended
import unnamed.NotificationChannelType.hayaa_push_follow_me
import unnamed.NotificationChannelType.hayaa_push_followed_user_new_posts
import unnamed.NotificationChannelType.hayaa_push_reply_to_me
import unnamed.NotificationChannelType.hayaa_push_topic_invite

object NotificationChannelGroups {
    const val mensesGroupId = "hayaa_menses_notification"
    const val messageGroupId = "hayaa_message_group_id"
    const val defaultGroupId = "hayaa_default_notification_group"

    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the system service is not a NotificationManager, setup ends silently.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            // An existing message group is taken as proof that setup already ran. Registration
            // goes on only when this lookup yields null.
            if (runSafelyForResult { notificationManager.notificationChannelGroups.firstOrNull { it.id == messageGroupId } } != null) return
            Logger.debug("HayaaNotificationGroups_TAG", "create group and channel")
            // Only the five message-group types are registered here. The menses types and
            // hayaa_push_other are not registered by this method.
            hayaa_push_reply_to_me.registerChannel(context)
            hayaa_push_follow_me.registerChannel(context)
            hayaa_push_followed_user_new_posts.registerChannel(context)
            hayaa_push_topic_invite.registerChannel(context)
            hayaa_push_article_recommended.registerChannel(context)
        }
    }

    /**
     * Each call creates a new group object whose name is read from resources at that moment.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createMensesGroup() = NotificationChannelGroup(mensesGroupId, ResourceFormatter.getStringRes(R.string.Hayaa_Menstruation_Wellness))

    @TargetApi(Build.VERSION_CODES.O)
    private fun createDefaultGroup() = NotificationChannelGroup(defaultGroupId, ResourceFormatter.getStringRes(R.string.Hayaa_Other))

    @TargetApi(Build.VERSION_CODES.O)
    private fun createMessageGroup() = NotificationChannelGroup(messageGroupId, ResourceFormatter.getStringRes(R.string.Hayaa_Message_Notification_Group))

    /**
     * Builds a new group on every call. Any id other than the menses or message id, including an
     * unknown one, yields the default group.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun groupFor(@NotificationGroupId groupId: String): NotificationChannelGroup {
        when (groupId) {
            NotificationChannelGroups.mensesGroupId -> return NotificationChannelGroups.createMensesGroup()
            NotificationChannelGroups.messageGroupId -> return NotificationChannelGroups.createMessageGroup()
            else -> return NotificationChannelGroups.createDefaultGroup()
        }
    }
}
