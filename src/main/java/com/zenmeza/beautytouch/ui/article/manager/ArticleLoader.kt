package com.zenmeza.beautytouch.ui.article.manager

import com.google.gson.reflect.TypeToken
import unnamed.DiskCache
import javax.inject.Inject

/**
 * The ordered page ids of each article feed (type key), kept in the disk cache so a feed can be
 * shown from its cached pages (ArticleManager; the pages themselves are in ArticleDataStore).
 */
class ArticleLoader {
    @Inject lateinit var cacheManager: DiskCache

    private val pageIdsType = TypeToken.getParameterized(ArrayList::class.java, String::class.java).type

    private fun cacheKey(typeKey: String) = "article_page_ids_$typeKey"

    @Synchronized
    private fun pageIds(typeKey: String): ArrayList<String> =
        cacheManager.getValueOfType<ArrayList<String>>(cacheKey(typeKey), pageIdsType) ?: ArrayList()

    @Synchronized
    private fun savePageIds(typeKey: String, ids: ArrayList<String>) {
        cacheManager.putValue(cacheKey(typeKey), ids)
    }

    fun hasPageId(typeKey: String, pageId: String): Boolean = pageIds(typeKey).contains(pageId)

    fun firstPageId(typeKey: String): String? = pageIds(typeKey).firstOrNull()

    /** The id after currentPageId, or null when it is the last one or not in the feed. */
    fun nextPageId(typeKey: String, currentPageId: String): String? {
        val ids = pageIds(typeKey)
        val index = ids.indexOf(currentPageId)
        return if (index >= 0) ids.getOrNull(index + 1) else null
    }

    fun pageCount(typeKey: String): Int = pageIds(typeKey).size

    fun getPageIdAt(typeKey: String, index: Int): String? = pageIds(typeKey).getOrNull(index)

    @Synchronized
    fun insertPageId(typeKey: String, index: Int, pageId: String) {
        val ids = pageIds(typeKey)
        ids.add(index.coerceIn(0, ids.size), pageId)
        savePageIds(typeKey, ids)
    }

    @Synchronized
    fun appendPageId(typeKey: String, pageId: String) {
        val ids = pageIds(typeKey)
        ids.add(pageId)
        savePageIds(typeKey, ids)
    }

    @Synchronized
    fun removePageId(typeKey: String, pageId: String) {
        val ids = pageIds(typeKey)
        if (ids.remove(pageId)) {
            savePageIds(typeKey, ids)
        }
    }
}
