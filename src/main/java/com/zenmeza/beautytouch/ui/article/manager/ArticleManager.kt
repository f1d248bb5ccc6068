/*
 * Keeps an ordered list of cached feed pages for each typeKey. ArticleLoader holds the order of
 * page ids per type, and ArticleDataStore holds the page contents under those ids. Refreshed pages
 * are inserted at the head and load-more pages are appended. trimPages caps each type at 25 pages.
 * getPage walks the pages forward from the first one, and the caller passes back the returned id
 * to get the page after it.
 */
package com.zenmeza.beautytouch.ui.article.manager

import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.common.data.model.RecommendList
import javax.inject.Inject
import unnamed.SharePreferenceUtils

class ArticleManager {
  @Inject lateinit var pageLoader: SharePreferenceUtils

  @Inject lateinit var articlePageIdManager: ArticleLoader

  @Inject lateinit var articleDataStore: ArticleDataStore

  fun hasPageId(typeKey: String, pageId: String): Boolean {
    return articlePageIdManager.hasPageId(typeKey, pageId)
  }

  /**
   * A null currentPageId starts at the first page. Returns null when there is no further id or its
   * page is missing from disk. The returned id is what the caller passes as currentPageId next
   * time.
   */
  fun getPage(typeKey: String, currentPageId: String?): Pair<String?, RecommendList<Article>>? {
    val nextPageId = if (currentPageId != null) {
      articlePageIdManager.nextPageId(typeKey, currentPageId)
    } else {
      articlePageIdManager.firstPageId(typeKey)
    }

    val infoPrefix = "type: " + typeKey + ", current = " + currentPageId + ", next = " + nextPageId
    if (nextPageId != null) {
      val article = articleDataStore.getCachedPage(nextPageId)
      if (article != null) {
        // hasMore is set from the page-id list, not from the value stored with the page.
        article.hasMore = articlePageIdManager.hasPageId(typeKey, nextPageId)
        ArticleLogger.logDebug("get: $infoPrefix, success: size = ${article.list.size}, hasMore: ${article.hasMore}")
        return Pair(nextPageId, article)
      }
    }

    ArticleLogger.logDebug("get: $infoPrefix, null")
    return null
  }

  fun addHeadPage(typeKey: String, result: RecommendList<Article>): String {
    val newArticleId = ArticleLogger.newArticleId()
    articleDataStore.cachePage(newArticleId, result)
    articlePageIdManager.insertPageId(typeKey, 0, newArticleId)
    ArticleLogger.logDebug("add: type = $typeKey, id = $newArticleId, new")
    return newArticleId
  }

  // Drops cached pages beyond the first 25 of this type.
  fun trimPages(typeKey: String) {
    val totalSize = articlePageIdManager.pageCount(typeKey)
    if (totalSize > 25) {
      // Works from the last index down to 25. With 28 pages, indices 27, 26 and 25 are removed,
      // leaving 25. Each page's content is deleted before its id is dropped from the list.
      for (i in totalSize - 1 downTo 25) {
        val pageId = articlePageIdManager.getPageIdAt(typeKey, i)
        if (pageId != null) {
          ArticleLogger.logDebug("remove last page: type = $typeKey, id = $pageId")
          articleDataStore.removePage(pageId)
          articlePageIdManager.removePageId(typeKey, pageId)
        }
      }
    }
  }

  fun addNextPage(typeKey: String, result: RecommendList<Article>): String {
    val newArticleId = ArticleLogger.newArticleId()
    articleDataStore.cachePage(newArticleId, result)
    articlePageIdManager.appendPageId(typeKey, newArticleId)
    ArticleLogger.logDebug("add: type = $typeKey, id = $newArticleId, next")
    return newArticleId
  }

  /** Stores a refreshed feed page (ArticleList from the server) as the newest page; returns its id. */
  fun saveFirstPage(typeKey: String, result: ArticleList): String {
    return addHeadPage(typeKey, RecommendList(result.items, result.hasMore))
  }

  /** Stores a further feed page after the cached ones; returns its id. */
  fun savePage(typeKey: String, result: ArticleList): String {
    return addNextPage(typeKey, RecommendList(result.items, result.hasMore))
  }
}
