package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** Reply to a post image upload: the file key the create-post request then refers to. */
class UploadedImage(
        @SerializedName("key")
        var key: String? = null
)
