package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Body of Api.reportUser: the reported user and the reason. */
data class ReportRequest(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("reason")
        val reason: String
)
