package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName
import unnamed.PostTag

/**
 * A forum post, as listed and shown, and as composed locally and queued for upload (uuid, images
 * with local paths, uploading/failed/cached/mine flags). time and showDateHeader are set by the
 * date-header pass of the post lists.
 */
data class Post(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("temp_id")
        var tempId: String? = null,
        @SerializedName("uuid")
        var uuid: String? = null,
        @SerializedName("kind")
        var kind: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("post_tag")
        var tag: PostTag? = null,
        @SerializedName("post_tag_name")
        var tagName: String? = null,
        @SerializedName("cell_post_kind_id")
        var cellId: String? = null,
        @SerializedName("from")
        var from: String? = null,
        @SerializedName("source")
        var source: String? = null,
        @SerializedName("is_anonymous")
        var anonymous: Boolean = false,
        @SerializedName("replies")
        var images: List<ForumReply> = emptyList(),
        @SerializedName("author")
        var author: Author? = null,
        @SerializedName("parent_post")
        var parentPost: Post? = null,
        @SerializedName("created_at")
        var createdAt: String? = null,
        @SerializedName("share_url")
        var shareUrl: String? = null,
        @SerializedName("share_code")
        var shareCode: String? = null,
        @SerializedName("reply_count")
        var replyCount: Int = 0,
        @SerializedName("like_count")
        var likeCount: Int = 0,
        @SerializedName("share_count")
        var shareCount: Int = 0,
        @SerializedName("is_liked")
        var isLiked: Boolean = false,
        @SerializedName("is_favourite")
        var isFavourite: Boolean = false,
        @SerializedName("is_followed")
        var isFollowed: Boolean = false,
        @SerializedName("is_reported")
        var isReported: Boolean = false,
        @SerializedName("is_closed")
        var isClosed: Boolean = false,
        var uploading: Boolean = false,
        var failed: Boolean = false,
        var cached: Boolean = false,
        var mine: Boolean = false,
        var time: String? = null,
        var showDateHeader: Boolean = false
) : JsonParcelable() {

    /**
     * The create-post request for this post. Only images that were uploaded (have a fileKey) are
     * sent; an image whose local file is gone has none and is left out.
     */
    fun toPostRequest(): PostRequest = PostRequest(
            preventRepeatUuid = uuid,
            kind = kind,
            content = content,
            postTag = tagName,
            isAnonymous = anonymous,
            fileKeys = images.mapNotNull { it.fileKey },
            from = from
    )

    /** The names the post item's binding reads: the text, the tag, the time, the tag's name, own post. */
    val title: String?
        get() = content

    val topic: PostTag?
        get() = tag

    val createTime: String?
        get() = createdAt

    val label: String?
        get() = tag?.name ?: tagName

    val isOwnPost: Boolean
        get() = mine

    /** The names a follow row's binding reads: the author, the post's tag name, the author's followers. */
    val user: Author?
        get() = author

    val name: String?
        get() = label

    val followerCount: String
        get() = (author?.followerCount ?: 0).toString()

    companion object {
        /** Posts written in the app are of the kind that articles of kind "common" open. */
        const val defaultKind = "common"

        @JvmField
        val CREATOR = Creator(Post::class.java)
    }
}
