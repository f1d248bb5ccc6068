/*
 * Shows a cursor-paged article list whose pages are also stored by articleDataManager under the
 * subclass's getPageCacheKey. onInit fills page 1 from the store. requestArticles then splits into
 * two paths. A first-page request either fetches and merges fresh and top articles at the head, or
 * falls back to the store when offline. A later page is read from the store after lastCursor
 * before the network is tried. lastCursor is the state shared by all of these steps, and
 * laterPageShown reports whether a later page was last shown.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenmeza.beautytouch.ui.article.manager.ArticleManager
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.framework.http.ApiError
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.framework.http.HttpResult
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.ErrorHandler
import unnamed.LifecycleBinder
import unnamed.LiveDataHolder
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.ResourceFormatter
import unnamed.UiUtils
import unnamed.getListener

abstract class CursorArticleListFragment : BaseArticleListFragment() {

    @Inject
    lateinit var liveDataContainer: LiveDataHolder

    @Inject
    lateinit var articleDataManager: ArticleManager

    /**
     * Cursor of the most recently shown page. While it is null, the next fetched first page
     * supplies the cursor and the stored pages are trimmed. Otherwise it selects which stored page
     * comes next.
     */
    private var lastCursor: String? = null

    /**
     * Must return the same value on every call, because reads, saves, trims and hasPageId checks
     * all use it to find the same stored pages.
     */
    abstract fun getPageCacheKey(): String

    /**
     * Fixed to null so subclasses supply their key through getPageCacheKey instead; every page read
     * or saved through articleDataManager is keyed by that value.
     */
    final override fun getCacheKey(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListener().handleAction(this)
        // A refresh from the adapter shows the spinner and reloads page 1 as a first-page request.
        getArticleAdapter().setRefreshCallback {
            val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
            srlArticleList.isRefreshing = true
            requestArticles(1, true)
        }
    }

    /**
     * Pages shown here come from the store alone, before any request. A null cursor asks for the
     * first stored page, and if nothing is stored the list starts empty.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        val cache = articleDataManager.getPage(getPageCacheKey(), null) ?: return
        val page = cache.second

        getArticleAdapter().addItems(1, page.list, true)
        // Later-page requests then continue from this cached page's cursor instead of refetching
        // it.
        lastCursor = cache.first
    }

    // Drops the articles the user marked as not interesting.
    private fun removeNotInterested(items: List<Article>): List<Article> {
        // Empty input returns at once, without reading the cache.
        if (items.isEmpty()) return items
        val notInterest = cacheManager.getList("cache_key_not_interested_article", String::class.java)
        if (notInterest != null && notInterest.isNotEmpty()) {
            val list = items.toMutableList()

            // Each stored id removes at most its first matching article, and an id with no match
            // removes nothing. Example: items [a, b, c] with stored ids [b, x] gives [a, c].
            for (id in notInterest) {
                list.remove(list.firstOrNull { it.id == id })
            }
            return list.toList()
        }
        return items
    }

    /**
     * first is true for a refresh of page 1. Otherwise page is a later page that follows
     * lastCursor.
     */
    override fun requestArticles(page: Int, first: Boolean) {
        val context = context ?: return
        setCurrentPage(page)

        if (first) {
            // Reset on every first-page request, before the network check.
            liveDataContainer.laterPageShown.value = false
            if (!NetworkUtils.isConnected(context)) {
                var loadedFromCache = false
                // The store is tried offline only while no cursor is held, which asks for its
                // first page.
                if (lastCursor == null) {
                    val cache = articleDataManager.getPage(getPageCacheKey(), lastCursor)
                    if (cache != null) {
                        val pageResult = cache.second
                        getArticleAdapter().setLoading(true)
                        getArticleAdapter().showPage(page, pageResult)

                        val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                        srlArticleList.isRefreshing = false

                        lastCursor = cache.first
                        loadedFromCache = true
                    }
                }

                val srlArticleList = view?.findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                // Clears the spinner 500 ms later on every offline path, including when no cached
                // page was shown.
                srlArticleList?.postDelayed({
                    val srlArticleList = view?.findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                    srlArticleList?.isRefreshing = false
                }, 500L)

                getArticleAdapter().hideLoading()

                // Nothing cached: an error entry carrying the net_connect_error text is added,
                // with refreshArticles as the retry action.
                if (!loadedFromCache) {
                    getArticleAdapter().setLoading(true)

                    val error = ApiError(-3, -1, ResourceFormatter.getStringRes(R.string.net_connect_error))

                    ErrorHandler.handle(getArticleAdapter(), error) { refreshArticles() }
                    getArticleAdapter().notifyDataSetChanged()
                }

                // The offline path ends here and never subscribes to a request.
                return
            }

            val observable = loadPage(page, first) ?: return
            val lifecycleBinder = LifecycleBinder.bindTo(observable, this) ?: return
            HttpRequests.subscribe(lifecycleBinder, { result: HttpResult<ArticleList> ->
                run {
                    result.data.items = this@CursorArticleListFragment.removeNotInterested(result.data.items)

                    getArticleAdapter().setLoading(true)
                    showNewArticleTip(result.data.items)

                    // After the first page is saved, its returned cursor is adopted only when none
                    // is held. A refresh after paging keeps the old cursor and skips trimming.
                    val newCursor = articleDataManager.saveFirstPage(getPageCacheKey(), result.data)
                    if (lastCursor == null) {
                        lastCursor = newCursor
                        articleDataManager.trimPages(getPageCacheKey())
                    }

                    // Removes the top articles marked visible by the previous refresh, so they
                    // never stack up.
                    getArticleAdapter().removeMatching(false) { (it as? Article)?.isVisible ?: false }
                    result.data.topItems = this@CursorArticleListFragment.removeNotInterested(result.data.topItems)

                    val topItems = result.data.topItems

                    // Marking them visible lets the next refresh remove them as a group.
                    topItems.forEach {
                        it.setVisible(true)
                    }

                    if (topItems.isNotEmpty()) {
                        getArticleAdapter().removeMatching(false) { article ->
                            article is Article && topItems.any { top -> top.id == article.id }
                        }
                    }

                    // The pin moves to the first Article already in the adapter, chosen before the
                    // new items are inserted below.
                    val currentPinned = getArticleAdapter().findItem { it is Article && it.isPinned() }
                    if (currentPinned is Article) {
                        currentPinned.setPinned(false)
                    }

                    val firstArticle = getArticleAdapter().findItem { it is Article }
                    if (firstArticle is Article) {
                        firstArticle.setPinned(true)
                    }

                    // New items go to the head, and top items are added above them afterwards.
                    getArticleAdapter().addItems(0, result.data.items, false)

                    topItems.forEach {
                        it.setVisible(true)
                    }

                    // Drops every copy of a top article, including any that arrived in items.
                    // Example: top [t1] and items [a, t1] over old [b] give [a, t1, b], then [a,
                    // b], then [t1, a, b].
                    if (topItems.isNotEmpty()) {
                        getArticleAdapter().removeMatching(false) { article ->
                            article is Article && topItems.any { top -> top.id == article.id }
                        }
                    }

                    getArticleAdapter().removeMatching(false) { articleItem ->
                        if (articleItem is Article) {
                            val found = topItems.any { top -> top.id == articleItem.id }
                            if (found) {
                                Logger.d("Test_TOP", "find = $articleItem")
                            }
                            found
                        } else {
                            false
                        }
                    }

                    getArticleAdapter().addItems(0, topItems, false)

                    getArticleAdapter().setPageIndex(page)
                    getArticleAdapter().resetState()

                    getArticleAdapter().notifyDataSetChanged()

                    getArticleAdapter().hideLoading()

                    val rvArticleList = view?.findViewById<RecyclerView>(R.id.rvArticleList)
                    // Posted so the jump to the top runs after the notified list has laid out.
                    rvArticleList?.post {
                        view?.findViewById<RecyclerView>(R.id.rvArticleList)?.scrollToPosition(0)
                    }

                    val srlArticleList = view?.findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                    srlArticleList?.isRefreshing = false
                }
            }, { error: ApiError ->
                run {
                    // Fetch failure: an error entry with a retry action is shown, the spinner
                    // stops and the message appears as a toast.
                    getArticleAdapter().setLoading(true)
                    ErrorHandler.handle(getArticleAdapter(), error) { refreshArticles() }

                    val srlArticleList = view?.findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                    srlArticleList?.isRefreshing = false

                    UiUtils.showToastMessage(context, error.message)
                }
            })

            return
        }

        // A stored page after lastCursor is shown without any network request, and the cursor
        // advances to that page.
        val cache = articleDataManager.getPage(getPageCacheKey(), lastCursor)
        if (cache != null) {
            val pageResult = cache.second
            getArticleAdapter().showPage(page, pageResult)

            val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
            srlArticleList.isRefreshing = false

            lastCursor = cache.first

            liveDataContainer.laterPageShown.setValue(true)
            return
        }

        // Offline with nothing stored for the next page, the list shows its empty state.
        if (!NetworkUtils.isConnected(context)) {
            val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
            srlArticleList.isRefreshing = false

            getArticleAdapter().showEmpty()
            return
        }

        val observable = loadPage(page, first) ?: return
        val lifecycleBinder = LifecycleBinder.bindTo(observable, this) ?: return
        HttpRequests.subscribe(lifecycleBinder, { result: HttpResult<ArticleList> ->
            run {
                result.data.items = this@CursorArticleListFragment.removeNotInterested(result.data.items)

                // The cursor returned by savePage replaces lastCursor. hasMore is true when it is
                // null, and otherwise true only if the store holds a page for that cursor.
                lastCursor = articleDataManager.savePage(getPageCacheKey(), result.data)

                val cursor = lastCursor
                result.data.hasMore = if (cursor != null) articleDataManager.hasPageId(getPageCacheKey(), cursor) else true
                getArticleAdapter().showPage(page, result.getData())

                val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                srlArticleList.isRefreshing = false

                liveDataContainer.laterPageShown.setValue(true)
            }
        }, { error: ApiError ->
            run {
                // On a later-page failure the error entry gets a retry action, then the list shows
                // its empty state.
                ErrorHandler.handle(getArticleAdapter(), error) { refreshArticles() }

                val srlArticleList = requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList)
                srlArticleList.isRefreshing = false

                getArticleAdapter().showEmpty()
            }
        })
    }
}
