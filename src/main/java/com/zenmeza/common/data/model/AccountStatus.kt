package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Why the server refused the user's session: status 11 asks for a new login; other statuses come
 * with where and when the account was used last, when the server knows.
 */
class AccountStatus(
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("info")
        val info: Info? = null
) {
    class Info(
            @SerializedName("time")
            val time: LocalDateTime,
            @SerializedName("name")
            val name: String? = null
    )
}
