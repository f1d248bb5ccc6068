package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** The server's envelope: status 0 is success, message explains a failure, data is the payload. */
class ApiResponse<T>(
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("data")
        val data: T? = null
)
