package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A user as the forum and article screens show them: post and comment authors, KOLs, fans and
 * idols. The follow flags are nullable where the screens tell "unknown" from false.
 */
class Author : JsonParcelable() {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("nickname")
    var nickname: String? = null
    @SerializedName("avatar")
    var avatar: String? = null
    @SerializedName("is_following")
    var isFollowing: Boolean? = null
    @SerializedName("is_followed_by")
    var isFollowedBy: Boolean? = null
    @SerializedName("is_mutual")
    var isMutual: Boolean? = null
    @SerializedName("is_followed")
    var isFollowed: Boolean = false
    @SerializedName("is_blocked")
    var isBlocked: Boolean? = null
    @SerializedName("follower_count")
    var followerCount: Int = 0
    @SerializedName("fans_count")
    var fansCount: Int = 0
    @SerializedName("idols_count")
    var idolsCount: Int = 0
    @SerializedName("article_count")
    var articleCount: Int = 0

    /** The names a follow row's binding reads for the avatar and the nickname. */
    val imageUrl: String?
        get() = avatar

    val nickName: String?
        get() = nickname

    /** The id, as ContentNavigator reads it. */
    val userId: String?
        get() = id

    companion object {
        @JvmField
        val CREATOR = Creator(Author::class.java)
    }
}
