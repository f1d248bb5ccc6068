package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** The information kinds (forum sections) the user follows: fetched, and sent back when chosen. */
class ForumSections(
        @SerializedName("information_kinds")
        val sections: List<String>? = null
)
