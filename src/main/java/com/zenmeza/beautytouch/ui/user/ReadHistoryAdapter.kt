package com.zenmeza.beautytouch.ui.user

import android.support.v7.widget.RecyclerView
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter
import com.zenmeza.common.data.model.Article

class ReadHistoryAdapter(comeFrom: String) : ArticleFeedAdapter(comeFrom) {

    init {
        // Items are keyed by cursorKey. Anything that is not an Article gets a null id.
        setKeyProvider { item ->
            ((item) as? Article)?.cursorKey
        }
    }

    private var positionListener: ((Int) -> Unit)? = null

    /** [listener] gets the position of each row as it is shown. */
    fun setPositionListener(listener: (Int) -> Unit) {
        positionListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        positionListener?.invoke(position)
    }

    /** Page 1 replaces the rows, a later page is added after them; hasMore false ends the list. */
    fun loadPage(page: Int, items: List<Article>, hasMore: Boolean?) {
        if (page == 1) {
            clear()
        }
        addAll(items)
        if (hasMore == true) onHasMoreData() else onNoMoreData()
    }
}
