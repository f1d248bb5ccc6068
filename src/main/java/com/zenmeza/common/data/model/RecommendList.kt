package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Articles recommended by the recommendation service, also stored as one cached feed page
 * (ArticleDataStore), where hasMore is recomputed from the page index on every read. A list the
 * server sends in several pages holds them in pages; each page gets the list's total and
 * currentPage when the response arrives (HttpRequests).
 */
class RecommendList<T>(
        @SerializedName("list")
        var list: List<T> = emptyList(),
        @SerializedName("hasMore")
        var hasMore: Boolean = false,
        @SerializedName("pages")
        var pages: List<RecommendList<T>> = emptyList(),
        @SerializedName("total")
        @JvmField var total: Int = 0,
        @SerializedName("currentPage")
        @JvmField var currentPage: Int = 0
) {
    /** The page's entries (the "list" field), under the name the list callers read. */
    val items: List<T>
        get() = list

    fun setTotal(total: Int) {
        this.total = total
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }
}
