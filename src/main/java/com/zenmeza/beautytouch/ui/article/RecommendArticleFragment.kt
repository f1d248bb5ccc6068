/*
 * A recommended-articles feed built on CursorArticleListFragment, which gets this fragment's cache
 * key, adapter and page loader through the overrides below. When remote config allows it, a KOL
 * author list is fetched on init and on every refresh, stored under "cache_key_kol_user" and
 * handed to the adapter; the cached copy is also shown during init. Between onViewCreated and
 * onDestroyView the fragment is registered on RxBus, so it receives "event_article_not_interested"
 * events. Each such event removes the article from the adapter, records the id in ArticleDataStore
 * and shows a toast.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.common.data.model.Author
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.BehaviorTracker
import unnamed.DeviceUtils
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FacebookAdManager
import unnamed.RemoteConfigUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.bind
import io.reactivex.Observable
import unnamed.getListener
import unnamed.runSafely
import unnamed.showToast

class RecommendArticleFragment : CursorArticleListFragment() {

  @Inject lateinit var userHelper: UserHelper

  @Inject lateinit var api: Api

  @Inject lateinit var articleDataStore: ArticleDataStore

  @Inject lateinit var facebookAdManager: FacebookAdManager

  private val recommendAdapter = ArticleFeedAdapter("article_recommend")

  private val listCacheKey = "recommend_article_list"

  override fun getPageCacheKey() = listCacheKey

  override fun getArticleAdapter() = recommendAdapter

  /**
   * KOL loading is hooked to both the first init and every pull-to-refresh, so the author strip is
   * refetched together with the feed.
   */
  override fun onInit(savedInstanceState: Bundle?) {
    super.onInit(savedInstanceState)
    loadKolUserList()
    setRefreshCallback {
      loadKolUserList()
    }

    // The cached KOL list is only applied when the same remote-config switch that gates
    // loadKolUserList is on, so a disabled feature shows no stale authors.
    if (RemoteConfigUtils.isShowKol()) {
      val cachedKolUsers = cacheManager.getList("cache_key_kol_user", Author::class.java)
      if (cachedKolUsers != null) {
        getArticleAdapter().setKolItems(cachedKolUsers)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    getListener().handleAction(this)
    getArticleAdapter().setAdManager(facebookAdManager)
    // Registration here is paired with the unregister in onDestroyView, so events are only
    // delivered while the view exists.
    RxBus.get().register(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    RxBus.get().unregister(this)
  }

  private fun loadKolUserList() {
    if (RemoteConfigUtils.isShowKol()) {
      // The response items both replace the disk cache read in onInit and go straight to the
      // adapter.
      request(api.kolUserChangeableList().bind(this)) {
        cacheManager.putList("cache_key_kol_user", it.data.items)
        getArticleAdapter().setKolItems(it.data.items)
      }
    }
  }


  override fun isRecommendEnabled() = true

  /**
   * Returns null when nobody is signed in, so no request is built. The order tells the server the
   * direction: "down" when appending older items (load more), "up" when refreshing. The device id
   * is sent with both.
   */
  override fun loadPage(currentPage: Int, isLoadMore: Boolean): Observable<Response<ArticleList>>? {
    if (userHelper.currentUser == null) {
      return null
    }

    val order = if (isLoadMore) "down" else "up"
    return recommendApi
        .getIntelligentRecommendArticles(DeviceUtils.getDeviceUniqueId(requireContext()), order)
  }

  /**
   * Page 1 counts as a refresh and any other page as a load-more, each logged with type "recomm".
   * Category "0" is tracked for this feed in both cases.
   */
  override fun onPageLoaded(page: Int) {
    if (page == 1) {
      EventTracker.logEvent(context, EventName.health_article_refresh, "type" to "recomm")
      BehaviorTracker.getInstance().trackCategoryView("0")
    } else {
      EventTracker.logEvent(context, EventName.health_article_load_more, "type" to "recomm")
      BehaviorTracker.getInstance().trackCategoryClick("0")
    }
  }

  override fun onArticleClicked(article: Article) {
    // Click tracking needs both an id and a kind; an article missing either is not tracked.
    article.id?.let {
      article.kind?.let { kinds ->
        BehaviorTracker.getInstance().trackEvent("click", it, kinds.name, article.category)
      }
    }
  }

  /**
   * Delivered on the main thread because the handler changes adapter contents and shows a toast.
   */
  @Subscribe(tags = arrayOf(Tag("event_article_not_interested")), thread = EventThread.MAIN_THREAD)
  fun onArticleNotInterested(articleId: String?) {
    runSafely {
      // A null articleId matches no item, so nothing is removed, although saveNotInterested is
      // still called with null.
      getArticleAdapter().removeMatching(true) {
        articleId != null && (it as? Article)?.id == articleId
      }
      articleId?.let {
        articleDataStore.addNotInterested(it)
      }
      saveNotInterested(articleId)
      context?.let {
        showToast(it, R.string.tip_not_interest_article)
      }
    }
  }

  companion object {
    fun newInstance(): RecommendArticleFragment {
      return RecommendArticleFragment()
    }
  }
}
