/*
 * Lists every notification channel, pairing a string resource for its display name with the id of
 * its group. buildChannel uses the constant's name as the channel id, and registration passes
 * groupId to NotificationChannelGroups.groupFor.
 */
package unnamed

import android.support.annotation.StringRes

/**
 * resId is shown as the channel's name. groupId should be one of the NotificationChannelGroups
 * ids, because any other value lands in the default group.
 */
enum class NotificationChannelType (
        @StringRes @get:StringRes val resId: Int,
        @NotificationGroupId val groupId: String) {

    // Menstruation notification
    MenstruationStart(R.string.Hayaa_Menses_Channel_MenstruationStart_Name, NotificationChannelGroups.mensesGroupId),
    MenstruationEnd(R.string.Hayaa_Menses_Channel_MenstruationEnd_Name, NotificationChannelGroups.mensesGroupId),
    OvulationRemind(R.string.Hayaa_Menses_Channel_OvulationRemind_Name, NotificationChannelGroups.mensesGroupId),
    /**
     * Like FolicAcidRemind, this type is in the menses group, but buildChannel does not hide it
     * from the lock screen.
     */
    DrinkWaterRemind(R.string.Hayaa_Menses_Channel_DrinkWaterRemind_Name, NotificationChannelGroups.mensesGroupId),
    FolicAcidRemind(R.string.Hayaa_Menses_Channel_FolicAcidRemind_Name, NotificationChannelGroups.mensesGroupId),

    // Message notification
    hayaa_push_other(R.string.Hayaa_Other, NotificationChannelGroups.defaultGroupId),
    /**
     * The message-group types are the ones registered by
     * NotificationChannelGroups.createNotificationChannels.
     */
    hayaa_push_reply_to_me(R.string.Hayaa_Channel_hayaa_push_reply_to_me_Name, NotificationChannelGroups.messageGroupId),
    hayaa_push_follow_me(R.string.Hayaa_Channel_hayaa_push_follow_me_Name, NotificationChannelGroups.messageGroupId),
    hayaa_push_followed_user_new_posts(R.string.Hayaa_Channel_hayaa_push_followed_user_new_posts_Name, NotificationChannelGroups.messageGroupId),
    hayaa_push_topic_invite(R.string.Hayaa_Channel_hayaa_push_topic_invite_Name, NotificationChannelGroups.messageGroupId),
    hayaa_push_article_recommended(R.string.Hayaa_Channel_hayaa_push_article_recommended_Name, NotificationChannelGroups.messageGroupId)

}
