package com.zenmeza.common.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import unnamed.DayRecord

/**
 * The signed-in (or anonymous) user as the server returns it from login and profile calls, with
 * the period settings the app keeps on it (woman wish, default interval and duration, birthday,
 * gender), its record count and whether it is a member.
 */
data class UserInfo(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("avatar")
        var avatar: String? = null,
        @SerializedName("token")
        var token: String? = null,
        @SerializedName("guid")
        var guid: String? = null,
        @SerializedName("extra")
        var extra: JsonElement? = null,
        @SerializedName("external_id")
        var externalId: String? = null,
        @SerializedName("is_new_user")
        var newUser: Boolean? = null,
        @SerializedName("is_twitter_bound")
        var isTwitterBound: Boolean = false,
        @SerializedName("need_setting_update")
        var needSettingUpdate: Boolean? = null,
        @SerializedName("woman_wish")
        var womanWish: String? = null,
        @SerializedName("default_menses_interval")
        var mensesInterval: Int = 0,
        @SerializedName("default_menses_duration")
        var mensesDuration: Int = 0,
        @SerializedName("birthday")
        var birthday: LocalDate? = null,
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("day_record")
        var dayRecord: DayRecord? = null,
        @SerializedName("is_member")
        var isMember: Boolean = false
) {
    /** A copy of [other], field for field. */
    constructor(other: UserInfo) : this(other.id, other.name, other.email, other.avatar, other.token, other.guid,
            other.extra, other.externalId, other.newUser, other.isTwitterBound, other.needSettingUpdate,
            other.womanWish, other.mensesInterval, other.mensesDuration, other.birthday, other.gender, other.dayRecord,
            other.isMember)

    fun isNewUser(): Boolean = newUser == true

    /** True while the period settings on this user still have to be sent to the server. */
    fun needsSync(): Boolean = needSettingUpdate == true

    /** A copy of this user with [block] applied to it; this user is left unchanged. */
    fun copyWith(block: UserInfo.() -> Unit): UserInfo = UserInfo(this).apply(block)
}
