package com.zenmeza.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged list, as the server sends it without an ApiResponse envelope: the items
 * under "data". hasMore is null when the server does not say; the list adapters then guess from
 * the page size.
 */
class PageResult<T>(
        @SerializedName("data")
        var items: List<T> = emptyList(),
        @SerializedName("has_more")
        var hasMore: Boolean? = null
)
