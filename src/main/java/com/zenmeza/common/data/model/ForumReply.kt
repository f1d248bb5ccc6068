package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * One image of a forum post. A picked or scaled local image has localPath (a file path) and url
 * (its URI string, shown in the grid); once uploaded it gets fileKey, and uuid is the upload's
 * prevent_repeat_uuid. Images of posts from the server carry url, width and height.
 */
data class ForumReply(
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("thumbnail")
        var thumbnailPath: String? = null,
        @SerializedName("local_path")
        var localPath: String? = null,
        @SerializedName("width")
        var width: Int = 0,
        @SerializedName("height")
        var height: Int = 0,
        @SerializedName("file_key")
        var fileKey: String? = null,
        @SerializedName("uuid")
        var uuid: String? = null
)
