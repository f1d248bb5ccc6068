package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * An ad banner of the forum and article headers. It is shown while now lies between startTime and
 * endTime; trackingUrl is reported on each impression and linkUrl opened on a click.
 */
class Banner(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("image_url")
        var imageUrl: String? = null,
        @SerializedName("fallback_image_url")
        var fallbackImageUrl: String? = null,
        @SerializedName("placeholder_text")
        var placeholderText: String? = null,
        @SerializedName("link_url")
        var linkUrl: String? = null,
        @SerializedName("tracking_url")
        var trackingUrl: String? = null,
        @SerializedName("start_time")
        var startTime: String? = null,
        @SerializedName("end_time")
        var endTime: String? = null
)
