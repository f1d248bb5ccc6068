package com.zenmeza.period.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body of a 401 reply. Status 3 is a forced logout, with when and on which kind of device the
 * other login happened.
 */
class LogOutTip(
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("extra")
        val extra: Extra? = null
) {
    class Extra(
            @SerializedName("time")
            val time: String? = null,
            @SerializedName("os_type")
            val osType: String? = null
    )
}
