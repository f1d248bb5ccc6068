package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A forum tag (topic): its page (description, avatar, share and send links, follow state) and the
 * fields the tag rows bind (name, type, image, time, content).
 */
class PostTag(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("time")
        var time: String? = null,
        @SerializedName("avatar_url")
        var avatarUrl: String? = null,
        @SerializedName("default_avatar_url")
        var defaultAvatarUrl: String? = null,
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("fallback_image_url")
        var fallbackImageUrl: String? = null,
        @SerializedName("share_url")
        var shareUrl: String? = null,
        @SerializedName("send_url")
        var sendUrl: String? = null,
        @SerializedName("followed")
        var followed: Boolean? = null
)
