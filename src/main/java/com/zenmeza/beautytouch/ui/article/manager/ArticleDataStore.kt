/*
 * Keeps two kinds of article data in DiskCache: feed pages stored as RecommendList values under
 * page ids, and the set of article ids the user marked as not interested. The set is read from
 * disk under "not_interested_ids" on first use and kept in memory afterwards. Every change writes
 * the whole set back. getCachedPage uses the set to filter pages on read, and removePage drops ids
 * belonging to a page before deleting that page.
 */
package com.zenmeza.beautytouch.ui.article.manager

import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.RecommendList
import javax.inject.Inject
import unnamed.DiskCache
import unnamed.Logger
import com.google.gson.reflect.TypeToken

class ArticleDataStore {
  @Inject lateinit var cacheManager: DiskCache

  private lateinit var notInterestedIds: HashSet<String>

  /**
   * The first call builds the in-memory set from the disk copy. Later calls return the same
   * instance, so callers change the stored set directly.
   */
  private fun loadNotInterestedIds(): HashSet<String> {
    if (!::notInterestedIds.isInitialized) {
      notInterestedIds = HashSet()
      val NotInterestedIdHashSetType = TypeToken.getParameterized(HashSet::class.java, String::class.java).type
      val cachedNotInterestedIds =
          cacheManager.getValueOfType("not_interested_ids", NotInterestedIdHashSetType) as HashSet<String>?
      if (cachedNotInterestedIds != null) {
        notInterestedIds.addAll(cachedNotInterestedIds)
      }
    }
    return notInterestedIds
  }

  fun addNotInterested(id: String) {
    val notInterestedIds = loadNotInterestedIds()
    notInterestedIds.add(id)
    this.notInterestedIds = notInterestedIds
    saveNotInterestedIds()
  }

  private fun saveNotInterestedIds() {
    cacheManager.putValue("not_interested_ids", notInterestedIds)
    if (Logger.isDebug()) {
      ArticleLogger.logDebug("*** not interested ids ***")
    }
    for (articleId in notInterestedIds) {
      ArticleLogger.logDebug(articleId)
    }
  }

  /**
   * Filtering happens on every read and the filtered page is not written back. For example, a
   * cached page with ids a, b, c and a stored set {b} returns a and c.
   */
  fun getCachedPage(pageId: String): RecommendList<Article>? {
    val ArticleListType = TypeToken.getParameterized(RecommendList::class.java, Article::class.java).type
    val page = cacheManager.getValueOfType(pageId, ArticleListType) as RecommendList<Article>?

    // Leave out articles the user marked as not interested.
    if (!loadNotInterestedIds().isEmpty()) {
      val articles = page?.list
      val filteredArticles = if (page == null || articles == null) null else articles.toMutableList()
      filteredArticles?.removeAll {
        loadNotInterestedIds().contains(it.id)
      }
      // If the page exists but its list is null, the page comes back with an empty list.
      page?.list = filteredArticles?.toList() ?: emptyList<Article>()
    }

    return page
  }

  fun cachePage(pageId: String, result: RecommendList<Article>) {
    cacheManager.putValue(pageId, result)
  }

  // Forgets not-interested ids of articles on the removed page, then deletes the page.
  fun removePage(pageId: String) {
    // The ids are saved and the page is deleted even when no page is stored under pageId.
    val page = cacheManager.getValueOfType(
        pageId, TypeToken.getParameterized(RecommendList::class.java, Article::class.java).type) as RecommendList<Article>?
    val notInterestedIds = loadNotInterestedIds()
    if (page != null) {
      val articles = page.list
      if (articles != null) {
        notInterestedIds.removeAll { articleId ->
          articles.firstOrNull { article -> article.id == articleId } != null
        }
      }
    }
    saveNotInterestedIds()
    cacheManager.remove(pageId)
  }
}
