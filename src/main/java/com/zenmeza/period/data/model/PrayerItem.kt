/*
 * Holds one daily tip as mutable Gson-mapped fields and makes it parcelable through
 * JsonParcelable, with a Creator built from this class.
 */
package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.JsonParcelable
import org.threeten.bp.LocalDate

/** One daily tip (prayer): its day, text, holiday name, image and like state. */
class PrayerItem(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("date")
        var date: LocalDate? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("holiday")
        var holiday: String? = null,
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("like_count")
        var likeCount: Int = 0,
        @SerializedName("liked")
        var liked: Boolean = false
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(PrayerItem::class.java)
    }
}
