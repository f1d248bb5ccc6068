package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A page of a recommendation feed: the articles, the pinned articles shown above them, and
 * whether a next page follows (recomputed from the cached page index). The
 * recommendation service names its fields in camelCase, as its query parameters are.
 */
class ArticleList(
        @SerializedName("items")
        var items: List<Article> = emptyList(),
        @SerializedName("topItems")
        var topItems: List<Article> = emptyList(),
        @SerializedName("hasMore")
        var hasMore: Boolean = false
)
