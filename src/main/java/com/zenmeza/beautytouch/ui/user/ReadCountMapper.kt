/*
 * Prepares read-history articles for display. It builds each article's count text from its read
 * count and its per-article count, using 0 when absent. An article is flagged as new unless its id
 * matches the one just before it. The previous id persists across calls, so consecutive pages are
 * compared across the page boundary until reset is called.
 */
package com.zenmeza.beautytouch.ui.user

import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ReadHistory
import com.zenmeza.period.R
import unnamed.ResourceStrings
import unnamed.StringUtils

class ReadCountMapper {

    private var previousId: String? = null

    fun reset() {
        previousId = null
    }

    fun bindItems(result: ReadHistory): MutableList<Article> {
        val items = result.articles
        val readCounts = result.readCounts?.counts
        items.forEach {
            val topicCount = readCounts?.get(it.id) ?: 0
            it.countText = ResourceStrings.getFormattedString(R.string.text_read_ago,
                    StringUtils.formatCount(it.readCount),
                    topicCount.toString())
            // Example: ids A, A, B give isNew values of true, false, true.
            if (previousId == null) {
                it.isNew = true
            } else {
                if (previousId != it.id) {
                    it.isNew = true
                } else {
                    it.isNew = false
                }
            }
            previousId = it.id
        }
        return items
    }
}
