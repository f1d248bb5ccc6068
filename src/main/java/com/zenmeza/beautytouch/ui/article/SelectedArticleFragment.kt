/*
 * Shows the list of selected articles on top of BaseArticleListFragment, plus a row of hot post
 * tags. The tags appear from the cache first and are then replaced by a network fetch, both on
 * view creation and on every refresh. Pages are requested only while a current user exists, and
 * each load is logged as either a refresh or a load-more. Between onViewCreated and onDestroyView
 * the fragment listens on RxBus for not-interested events, which remove the matching article and
 * record its id.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.Observable
import unnamed.BehaviorTracker
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FacebookAdManager
import unnamed.PostTag
import unnamed.UiUtils
import unnamed.UserHelper
import unnamed.getListener

class SelectedArticleFragment : BaseArticleListFragment() {

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var articleDataStore: ArticleDataStore

    @Inject
    lateinit var facebookAdManager: FacebookAdManager
    /**
     * This single adapter instance is handed to the base class through getArticleAdapter, so both
     * share the same rows.
     */
    private val presenter = SelectedArticleAdapter()

    override fun getArticleAdapter(): SelectedArticleAdapter = presenter

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getListener().handleAction(this)
        RxBus.get().register(this)
        presenter.setAdManager(facebookAdManager)
        // Each refresh fetches the hot tags again as well as the articles.
        setRefreshCallback { loadHotTags() }
        // Tags cached under the same key that loadHotTags writes are shown right away, before the
        // network answers.
        val cacheList = cacheManager.getList("cache_key_forum_hot_tag", PostTag::class.java)
        presenter.setTags(cacheList)
        loadHotTags()
    }

    private fun loadHotTags() {
        // Failures are ignored, so whatever tags were already shown stay in place.
        request(api.recommendPostTags(), {
            val items = it.data.items
            cacheManager.put("cache_key_forum_hot_tag", items)
            presenter.setTags(items)
        }, {
            //no-op
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    override fun loadPage(page: Int, firstPage: Boolean): Observable<Response<ArticleList>>? {
        // With no current user this returns null; otherwise it requests the page number as a
        // string.
        return userHelper.getCurrentUser()?.let {
            return recommendApi.getSelectedArticles(page.toString())
        }
    }

    override fun onPageLoaded(page: Int) {
        // Page 1 is tracked as a refresh and a category view; any later page is tracked as a
        // load-more and a category click, both under category "0".
        if (page == 1) {
            EventTracker.logEvent(context, EventName.health_article_refresh, Pair("type", "selected"))
            BehaviorTracker.getInstance().trackCategoryView("0")
        } else {
            EventTracker.logEvent(context, EventName.health_article_load_more, Pair("type", "selected"))
            BehaviorTracker.getInstance().trackCategoryClick("0")
        }
    }

    override fun onArticleClicked(article: Article) {
        // Clicks on articles without an id or kind are not tracked.
        val id = article.id ?: return
        val kind = article.kind ?: return
        BehaviorTracker.getInstance().trackEvent("click", id, kind.name, article.source)
    }

    @Subscribe(tags = [Tag("event_article_not_interested")], thread = EventThread.MAIN_THREAD)
    fun onArticleNotInterested(id: String?) {
        UiUtils.runSafely {
            // Removes the rows whose Article id equals the event id; rows that are not Articles
            // never match, and neither does a null id.
            presenter.removeMatching(true) { id != null && id == ((it as? Article)?.id) }
            if (id != null) {
                articleDataStore.addNotInterested(id)
            }
            // saveNotInterested is called even when id is null.
            saveNotInterested(id)
            // The toast is shown only while the fragment still has a context.
            if (getContext() != null) {
                UiUtils.showToast(getContext()!!, R.string.r1580)
            }
        }
    }

    override fun isRecommendEnabled(): Boolean = true

    override fun getCacheKey(): String {
        // The base class uses this key for this list's cache, separate from the hot-tag cache key.
        return "selected_article_list"
    }

    companion object {
        fun newInstance(): SelectedArticleFragment {
            return SelectedArticleFragment()
        }
    }
}
