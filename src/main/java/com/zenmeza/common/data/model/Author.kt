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
    @SerializedName(value = "is_following", alternate = ["is_followed"])
    var isFollowing: Boolean? = null
    @SerializedName("is_followed_by")
    var isFollowedBy: Boolean? = null
    @SerializedName("is_mutual")
    var isMutual: Boolean? = null
    /** The follow flag, under the name the lists and the post page read. */
    var isFollowed: Boolean
        get() = isFollowing == true
        set(value) { isFollowing = value }
    @SerializedName("is_blocked")
    var isBlocked: Boolean? = null
    @SerializedName(value = "follower_count", alternate = ["fans_count"])
    var followerCount: Int = 0
    /** The follower count, under the name the profile and the KOL row read. */
    var fansCount: Int
        get() = followerCount
        set(value) { followerCount = value }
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
