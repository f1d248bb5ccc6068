/*
 * Shows the recommended-article feed of one SectionGroup, which newInstance passes in the
 * arguments and onCreate reads before any page is loaded. The paging itself lives in
 * CursorArticleListFragment; here loadPage builds the channel request, onPageLoaded logs refresh
 * or load-more events, and onArticleClicked tracks taps. From onViewCreated to onDestroyView the
 * fragment is registered on RxBus, so during that time a "not interested" event removes the
 * article from the adapter and records it.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.R
import com.zenmeza.beautytouch.ui.article.manager.ArticleDataStore
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.period.data.model.SectionGroup
import retrofit2.Response
import io.reactivex.Observable
import unnamed.getListener
import unnamed.BehaviorTracker
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FacebookAdManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UiUtils
import unnamed.UserHelper

class ArticleListFragment : CursorArticleListFragment() {

    lateinit var settings: UserHelper

    lateinit var articleDataStore: ArticleDataStore

    lateinit var facebookAdManager: FacebookAdManager

    /**
     * The comeFrom value "article_channel" is none of the four that switch off item actions in the
     * adapter.
     */
    private val articleAdapter = ArticleFeedAdapter("article_channel")

    override fun getArticleAdapter() = articleAdapter

    private var sectionGroup: SectionGroup? = null

    private var recommendCacheKey: String? = null

    /**
     * Set only in onCreate when the section_group argument is present; getPageCacheKey needs it,
     * so the fragment must be made through newInstance or given that argument.
     */
    private lateinit var groupId: String

    override fun getPageCacheKey(): String =
        run {
            return groupId
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sectionGroup = arguments?.getParcelable("section_group")
        sectionGroup?.let {
            // The recommend cache key is the fixed prefix followed by the section id.
            recommendCacheKey = "cache_key_recommend_articles${it.id}"
            groupId = it.id
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListener().handleAction(this)
        articleAdapter.setAdManager(facebookAdManager)
        // Registering here and unregistering in onDestroyView keeps the subscription tied to the
        // view's lifetime.
        RxBus.get().register(this)
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
    }

    override fun loadPage(page: Int, pullDown: Boolean): Observable<Response<ArticleList>>? {
        return sectionGroup?.id?.let {
            // Only the section id and a direction are sent, "down" for a pull-down refresh and
            // "up" otherwise; the page number is not part of the request. Without a section the
            // result is null.
            recommendApi.getChannelRecommendArticles(it, if (pullDown) "down" else "up")
        }
    }

    override fun onPageLoaded(page: Int) {
        sectionGroup?.id?.also {
            // Page 1 counts as a refresh and as a category view, any later page as a load-more and
            // a category click.
            if (page == 1) {
                EventTracker.logEvent(context, EventName.health_article_refresh, "type" to "channel", "id" to sectionGroup?.id)
                BehaviorTracker.getInstance().trackCategoryView(it)
            } else {
                EventTracker.logEvent(context, EventName.health_article_load_more, "type" to "channel", "id" to sectionGroup?.id)
                BehaviorTracker.getInstance().trackCategoryClick(it)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("event_article_not_interested")])
    fun onArticleNotInterested(articleId: String?) {
        UiUtils.runSafely {
            // A null id matches no row, so nothing is removed; saveNotInterested is still called
            // with it.
            articleAdapter.removeMatching(true) {
                articleId != null && (it as? Article)?.id == articleId
            }
            articleId?.let { articleDataStore.addNotInterested(it) }
            saveNotInterested(articleId)
            context?.let {
                UiUtils.showToast(it, R.string.toast_article_not_interested)
            }
        }
    }

    override fun isRecommendEnabled(): Boolean {
        return true
    }

    override fun onArticleClicked(article: Article) {
        // Tracking needs both an id and a kind; an article missing either is not tracked.
        article.id?.also { id ->
            article.kind?.also { kind ->
                BehaviorTracker.getInstance()
                        .trackEvent("click",
                                id,
                                kind.value,
                                article.categoryName)
            }
        }
    }

    companion object {

        fun newInstance(section: SectionGroup): ArticleListFragment {
            val args = Bundle()
            // Stored under "section_group", the key onCreate reads back.
            args.putParcelable("section_group", section)
            val fragment = ArticleListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
