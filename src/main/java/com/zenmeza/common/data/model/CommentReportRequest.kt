package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Body of ForumApi.makeCommentReport: the comment and the reason picked in the report dialog. */
data class CommentReportRequest(
        @SerializedName("comment_id")
        val commentId: String,
        @SerializedName("reason")
        val reason: String
) {
    companion object {
        fun create(commentId: String, reason: String) = CommentReportRequest(commentId, reason)
    }
}
