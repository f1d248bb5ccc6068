package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName
import com.zenmeza.common.data.model.JsonParcelable

/** A group of sections whose recommended articles one article list shows. */
class SectionGroup(
        @SerializedName("id")
        var id: String = ""
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(SectionGroup::class.java)
    }
}
