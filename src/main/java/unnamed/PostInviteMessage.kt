package unnamed

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.Author

/**
 * An item of Api.postInviteList: who invited the user to a post, when, the invitation text and
 * the post (forum) it is about.
 */
class PostInviteMessage(
        @SerializedName("author")
        var author: Author? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("forum")
        var forum: Forum? = null
) {
    /** The post an invitation is about. */
    class Forum(
            @SerializedName("post_id")
            var postId: String? = null,
            @SerializedName("title")
            var title: String? = null
    )
}
