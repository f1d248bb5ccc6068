package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/** Whether the user's Facebook account is still bound (then the app offers to bind again). */
class RebindInfo(
        @SerializedName("is_bound")
        val isBound: Boolean? = null
)
