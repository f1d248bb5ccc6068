package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** The latest app version, whether to offer an update or force one, and where to get it. */
class AndroidVersion(
        @SerializedName("version")
        var version: String? = null,
        @SerializedName("need_update")
        var needUpdate: Boolean = false,
        @SerializedName("need_force_update")
        var needForceUpdate: Boolean? = null,
        @SerializedName("url")
        var url: String? = null
)
