package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/**
 * The user's notification switches, bound by the push settings screen (PushSettingsBindingBase):
 * replies to the user, new fans, updates of followed users, post invitations and articles. A new
 * object has every switch on.
 */
class PushSettings(
        @SerializedName("reply_to_me")
        var replyToMe: Boolean = true,
        @SerializedName("follow_me")
        var followMe: Boolean = true,
        @SerializedName("followed_user_update")
        var followedUserUpdate: Boolean = true,
        @SerializedName("topic_invite")
        var topicInvite: Boolean = true,
        @SerializedName("article")
        var article: Boolean = true
)
