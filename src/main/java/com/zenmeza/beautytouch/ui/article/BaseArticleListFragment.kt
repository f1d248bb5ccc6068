/*
 * Runs a paged article feed whose adapter, page loader, cache key and hooks come from a subclass.
 * When the view is created it connects the swipe-to-refresh layout and the RecyclerView to the
 * adapter, then shows any cached first page at once. The first network load waits until the
 * fragment is first visible. Both refresh (page 1, clearing cache) and load-more (a page number
 * from the adapter) go through requestArticles and loadPage. The page-1 result is written back to
 * the disk cache and compared with the current items for the new-article tip. The shared view pool
 * is read only in onViewCreated, so it must be set before then to apply.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import com.zenmeza.beautytouch.ui.widget.ArticleScrollListener
import com.zenmeza.beautytouch.ui.widget.NewArticleTipView
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.BaseFragment
import unnamed.DiskCache
import unnamed.EventName
import unnamed.EventTracker
import unnamed.getListener
import unnamed.bindToLifecycle
import io.reactivex.Observable
import unnamed.forEachItem
import unnamed.gm
import unnamed.isFragmentActive
import unnamed.runIfActive
import unnamed.showLoadError

/**
 * 文章列表Fragment基类：下拉刷新、加载更多、不感兴趣及新文章数量提示
 */
abstract class BaseArticleListFragment : BaseFragment() {
  private var recycledViewPool: RecyclerView.RecycledViewPool? = null
  /**
   * Invoked before every page-1 reload started by a swipe or by refreshArticles, but not before
   * the initial load in onFirstVisible.
   */
  private var refreshCallback: (() -> Unit)? = null

  /**
   * Held so that onInvisible and onPause can dismiss the dialog if it is still showing.
   */
  private var notInterestedDialog: NotInterestedDialogFragment? = null
  @Inject lateinit var cacheManager: DiskCache
  @Inject lateinit var recommendApi: RecommendApi
  @Inject lateinit var forumApi: ForumApi

  fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?) {
    this.recycledViewPool = recycledViewPool
  }

  fun setRefreshCallback(refreshCallback: (() -> Unit)?) {
    this.refreshCallback = refreshCallback
  }

  fun getRefreshCallback(): (() -> Unit)? {
    return refreshCallback
  }

  /** The page the list is at, kept as the adapter's page index. */
  fun setCurrentPage(page: Int) = getArticleAdapter().setPageIndex(page)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set in onCreate, before any view exists, so getArticleAdapter must already return a usable
    // adapter at that point; the dialog opens only while the fragment is active.
    getArticleAdapter().itemViewAction = { view, article ->
      if (isFragmentActive()) {
        EventTracker.logEvent(context, EventName.no_interest)
        notInterestedDialog = NotInterestedDialogFragment.newInstance(article, view)
        notInterestedDialog?.show(fragmentManager, "article_not_interested_dialog")
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_article_list2, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = context ?: return

    getListener().handleAction(this)

    requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList).setColorSchemeResources(R.color.accent_color)

    // A zero change duration plus disabled change animations keep rebinding items in place (as
    // updatePage does) from cross-fading.
    run {
      val itemAnimator = requireView().findViewById<RecyclerView>(R.id.rvArticleList).itemAnimator
      itemAnimator?.setChangeDuration(0)
    }
    (requireView().findViewById<RecyclerView>(R.id.rvArticleList).itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
    requireView().findViewById<RecyclerView>(R.id.rvArticleList).setRecycledViewPool(recycledViewPool)
    // Recycling children on detach returns their views to the pool, which may be shared with other
    // lists.
    requireView().findViewById<RecyclerView>(R.id.rvArticleList).layoutManager = LinearLayoutManager(context).apply { setRecycleChildrenOnDetach(true) }
    requireView().findViewById<RecyclerView>(R.id.rvArticleList).adapter = getArticleAdapter()

    // A swipe always restarts from page 1 with cache clearing, whatever page the list had reached.
    requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList).setOnRefreshListener {
      refreshCallback?.invoke()
      requestArticles(1, true)
      EventTracker.logEvent(context, EventName.down_refresh, Pair("type", "article"))
    }

    requireView().findViewById<RecyclerView>(R.id.rvArticleList).addOnScrollListener(ArticleScrollListener())

    // The adapter supplies the next page number; load-more never clears the cache.
    getArticleAdapter().setLoadMoreAction { page ->
      requestArticles(page, false)
      EventTracker.logEvent(context, EventName.up_load, Pair("type", "article"))
    }
    getArticleAdapter().clickAction = {
      context?.let { c -> it.openArticle(c) }
      onArticleClicked(it)
    }
    // The cached page 1 is shown right away and is replaced once the network result for page 1
    // arrives.
    getCacheKey()?.let { cacheManager.getList(it, Article::class.java) }?.let {
      getArticleAdapter().setItems(1, it, true)
    }

    getArticleAdapter().prepareLoading()
    getArticleAdapter().setReloadAction {
      refreshArticles()
    }

    requireView().findViewById<RecyclerView>(R.id.rvArticleList).addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewDetachedFromWindow(view: View) {}

      override fun onChildViewAttachedToWindow(view: View) {
        view?.let { onChildAttached(it) }
      }
    })
  }

  /**
   * SwipeRefreshLayout does not notify its listener when refreshing is set from code, so the
   * request is started explicitly here.
   */
  override fun onFirstVisible(savedInstanceState: Bundle?) {
    super.onFirstVisible(savedInstanceState)
    requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList).isRefreshing = true
    requestArticles(1, true)
  }

  private fun onChildAttached(child: View) {
  }

  /**
   * Returns when detached; the view lookup is optional, so a missing view only skips the spinner.
   */
  fun refreshArticles() {
    if (context == null) {
      return
    }
    refreshCallback?.invoke()
    view?.findViewById<SwipeRefreshLayout>(R.id.srlArticleList)?.apply {
      isRefreshing = true
    }
    requestArticles(1, true)
  }

  override fun onInvisible() {
    super.onInvisible()
    gm.ʻ()
    notInterestedDialog?.dismiss()
  }

  override fun onPause() {
    super.onPause()
    notInterestedDialog?.dismiss()
  }

  /**
   * Returning null skips the network request entirely; onPageLoaded is still called.
   */
  abstract fun loadPage(page: Int, clearCache: Boolean): Observable<Response<ArticleList>>?

  abstract fun onPageLoaded(page: Int)

  abstract fun onArticleClicked(article: Article)

  abstract fun isRecommendEnabled(): Boolean

  abstract fun getArticleAdapter(): ArticleFeedAdapter

  abstract fun getCacheKey(): String?

  open fun requestArticles(page: Int, clearCache: Boolean) {
    // The request is bound to this fragment's lifecycle. onPageLoaded runs right after
    // subscribing, before any result arrives. Both result handlers re-enable load-more and stop
    // the spinner. The error retry calls refreshArticles, which reloads page 1 even when a later
    // page failed.
    val request = loadPage(page, clearCache)?.bindToLifecycle(this)
    request?.let {
      it.request(false, context, { result ->
        getArticleAdapter().setLoadMoreEnabled(true)
        val list = result.data.items

        // The tip is computed before updatePage, so the adapter still holds the old items. For
        // example, with ids a,b,c shown and a new page a,d,e, the count is 2.
        if (page == 1) {
          getCacheKey()?.let { cacheManager.putList(it, list) }

          showNewArticleTip(list)
        }
        getArticleAdapter().updatePage(page, result.data)

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList).isRefreshing = false
      }, {
        getArticleAdapter().setLoadMoreEnabled(true)
        getArticleAdapter().showLoadError(it) { refreshArticles() }

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlArticleList).isRefreshing = false
        getArticleAdapter().onLoadFailed()
      })
    }
    onPageLoaded(page)
  }

  /**
   * Does nothing without a context, when recommendations are disabled, or while the fragment is
   * inactive.
   */
  fun showNewArticleTip(newArticles: List<Article>) {
    if (context == null) {
      return
    }
    if (!isRecommendEnabled() || !isFragmentActive()) {
      return
    }

    runIfActive {
      val currentArticleSet = HashSet<String>()
      getArticleAdapter().forEachItem { item ->
        if (item is Article) {
          item.id?.let { currentArticleSet.add(it) }
        }
      }

      // An article with a null id is never in the set, so it counts as new.
      val newArticleCount = newArticles.count { it.id !in currentArticleSet }
      view?.findViewById<NewArticleTipView>(R.id.tvRecommendNewArticleTip)?.showCount(newArticleCount)
    }
  }

  /**
   * Reads the stored list, appends the id and writes the whole list back under one fixed key. A
   * null id is ignored, and a repeated id is stored again.
   */
  fun saveNotInterested(id: String?) {
    id ?: return

    val notInterestedIds = mutableListOf<String>().apply {
      cacheManager.getList("cache_key_not_interested_article", String::class.java)?.let { addAll(it) }
    }
    notInterestedIds.add(id)

    cacheManager.putList("cache_key_not_interested_article", notInterestedIds)
  }

  private val notInterestedIds = HashSet<String>()

  /**
   * Jumps without animation; does nothing before the view exists or after it is destroyed.
   */
  fun scrollToTop() {
    if (view != null) {
      requireView().findViewById<RecyclerView>(R.id.rvArticleList).scrollToPosition(0)
    }
  }
}
