package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** The server's current time, from which the app keeps its offset to the device clock. */
class ServerTime(
        @SerializedName("timestamp")
        var timestamp: Long? = null
)
