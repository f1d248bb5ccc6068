package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Body of ForumApi.reportForumPost: the post and the reason picked in the report dialog. */
data class PostReportRequest(
        @SerializedName("post_id")
        val postId: String,
        @SerializedName("reason")
        val reason: String
) {
    companion object {
        fun create(postId: String, reason: String) = PostReportRequest(postId, reason)
    }
}
