package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Reply of Api.totalUnreadMessageCount: the unread messages of the boxes whose red points keep a count. */
class UnreadCount(
        @SerializedName("system_message")
        val systemMessage: Int = 0,
        @SerializedName("post_invite")
        val postInvite: Int = 0
)
