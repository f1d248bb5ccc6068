package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Body of ForumApi.createForumPost, made by Post.toPostRequest. */
data class PostRequest(
        @SerializedName("prevent_repeat_uuid")
        val preventRepeatUuid: String?,
        @SerializedName("kind")
        val kind: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("post_tag")
        val postTag: String?,
        @SerializedName("is_anonymous")
        val isAnonymous: Boolean,
        @SerializedName("file_keys")
        val fileKeys: List<String>,
        @SerializedName("from")
        val from: String?
)
