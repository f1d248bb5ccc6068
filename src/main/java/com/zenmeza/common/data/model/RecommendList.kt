package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Articles recommended by the recommendation service, also stored as one cached feed page
 * (ArticleDataStore), where hasMore is recomputed from the page index on every read.
 */
class RecommendList<T>(
        @SerializedName("list")
        var list: List<T> = emptyList(),
        @SerializedName("hasMore")
        var hasMore: Boolean = false
)
