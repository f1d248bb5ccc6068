package com.zenmeza.beautytouch.ui.user

import com.zenmeza.beautytouch.ui.article.ArticleAdapter2
import com.zenmeza.common.data.model.Article

class ReadHistoryAdapter(private val comeFrom: String) : ArticleAdapter2(comeFrom) {

    init {
        // Items are keyed by cursorKey. Anything that is not an Article gets a null id.
        setIdProvider { item ->
            ((item) as? Article)?.cursorKey
        }
    }

    override fun getComeFrom(): String = comeFrom
}
