package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/** One page of the user's read history, with how often each article id was read. */
class ReadHistory(
        @SerializedName("articles")
        var articles: MutableList<Article> = mutableListOf(),
        @SerializedName("read_counts")
        var readCounts: ReadCounts? = null,
        @SerializedName("has_more")
        var hasMore: Boolean? = null
) {
    class ReadCounts(
            @SerializedName("counts")
            var counts: Map<String, Int>? = null
    )
}
