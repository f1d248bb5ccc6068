package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** The HTML body of an article, which the web article screen injects and caches. */
class ArticleContent(
        @SerializedName("content")
        var content: String? = null
)
