package unnamed

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.JsonParcelable

/**
 * A comment on an article or post, or a reply to a comment. replyTo is the comment it answers
 * (shown as "@name" unless removed or by the same author); replies holds the first replies the
 * server sends with a comment.
 */
class Comment(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("author")
        var author: Author? = null,
        @SerializedName("reply_to")
        var replyTo: Comment? = null,
        @SerializedName("parent_comment")
        var parentComment: Comment? = null,
        @SerializedName("replies")
        var replies: List<Comment>? = null,
        @SerializedName("reply_count")
        var replyCount: Int = 0,
        @SerializedName("is_deleted")
        var isDeleted: Boolean = false,
        @SerializedName("is_removed")
        var isRemoved: Boolean = false
) : JsonParcelable(), ListItem {
    companion object {
        @JvmField
        val CREATOR = Creator(Comment::class.java)
    }
}
