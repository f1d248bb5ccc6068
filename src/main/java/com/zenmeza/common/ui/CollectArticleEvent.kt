package com.zenmeza.common.ui

import com.zenmeza.common.data.model.Article

/** [article] was added to ([collected] true) or removed from the user's favourites. */
class CollectArticleEvent(val collected: Boolean, val article: Article) {
    val isCollected: Boolean
        get() = collected
}

typealias ArticleCollectEvent = CollectArticleEvent
