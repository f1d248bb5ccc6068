package com.zenmeza.beautytouch.ui.user

import com.zenmeza.beautytouch.ui.article.ArticleAdapter2
import com.zenmeza.common.data.model.Article

class ReadHistoryAdapter(comeFrom: String) : ArticleAdapter2(comeFrom) {

    init {
        // Items are keyed by cursorKey. Anything that is not an Article gets a null id.
        setKeyProvider { item ->
            ((item) as? Article)?.cursorKey
        }
    }

}
