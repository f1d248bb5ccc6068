package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Reply of calls that only act (like, follow, report, sync): status 0 is success. */
data class ActionResult(
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("message")
        val message: String? = null
)
