/*
 * Shows a paged list of forum posts with pull-to-refresh and load-more, leaving the post source,
 * the cache and the adapter to subclasses. onViewCreated builds the adapter and shows any
 * initialPosts, then calls refresh. refresh goes through loadPage(1), which calls fetchPosts; a
 * successful response is merged with the cached posts and passed to adapter.updatePage, and a
 * failure goes to showError. While the view exists, an RxBus listener removes posts whose deletion
 * is announced.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.ui.widget.ScrollLoadListener
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.framework.http.ApiError
import com.zenmeza.framework.http.HttpRequests
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.fragment_forum.*
import retrofit2.Response
import io.reactivex.Observable
import unnamed.BaseFragment
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FacebookAdManager
import unnamed.getListener
import unnamed.NetworkUtils
import unnamed.ResourceFormatter
import unnamed.RxLifecycleTransformer
import unnamed.UiUtils
import unnamed.WebErrorHandler

abstract class AbstractForumFragment : BaseFragment() {

    /**
     * Holds the exact RxBus subscriber registered in onViewCreated, so onDestroyView can
     * unregister that same instance.
     */
    private var eventListener: ForumPostEventListener? = null

    var adapter: ForumPostAdapter? = null
        private set

    private var errorShown: Boolean = false

    lateinit var facebookAdManager: FacebookAdManager

    abstract val initialPosts: List<Post>?
    abstract fun cachePosts(posts: List<Post>)
    abstract fun setupViews(view: View, savedInstanceState: Bundle?)
    abstract val cachedPosts: List<Post>?
    abstract fun createAdapter(initialPage: Int): ForumPostAdapter
    /**
     * Returning null skips the request: loadPage then subscribes to nothing but still calls
     * onPageLoaded.
     */
    abstract fun fetchPosts(page: Int, size: Int): Observable<Response<PageResult<Post>>>?
    abstract fun onPageLoaded(page: Int)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_forum, container, false)

    final override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        shouldAutoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListener().handleAction(this)

        // The 20 passed here equals the page size that loadPage requests from fetchPosts.
        adapter = createAdapter(20)

        srlList.setColorSchemeResources(R.color.colorAccent)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        srlList.setOnRefreshListener {
            refresh()
            EventTracker.logEvent(context, EventName.down_refresh, "type" to "forum")
        }

        rvList.addOnScrollListener(ScrollLoadListener())

        val initialPosts = this.initialPosts
        if (initialPosts != null) {
            // Page 1 clears the adapter first, so these rows stay only until the refresh below
            // delivers page 1 again.
            adapter?.updatePage(1, initialPosts, true)
        }

        // Load the requested page when the list asks for more
        adapter?.setOnLoadMore {
            loadPage(it)
            EventTracker.logEvent(context, EventName.up_load, "type" to "forum")
        }
        adapter?.setOnRetry { refresh() }

        if (shouldAutoRefresh()) {
            attachAdManager()
        }
        adapter?.notifyAdsChanged()
        // Runs on every view creation, so page 1 is fetched even when initialPosts were already
        // shown.
        refresh()
        eventListener = ForumPostEventListener()
        // A new listener is registered for each view and unregistered in onDestroyView, so a
        // destroyed view receives no delete events.
        eventListener?.let(RxBus.get()::register)

        setupViews(view, savedInstanceState)
    }

    fun attachAdManager() {
        adapter?.setAdManager(facebookAdManager)
    }

    override fun onDestroyView() {
        eventListener?.let(RxBus.get()::unregister)
        super.onDestroyView()
    }

    open fun refresh() {
        srlList?.isRefreshing = true
        loadPage(1)
    }

    protected fun loadPage(page: Int) {
        // With no context the let yields null, which is not equal to false, so the request still
        // goes ahead; only a known missing connection stops it.
        if (context?.let { NetworkUtils.isConnected(it) } == false) {
            // hide the refresh indicator shortly after reporting the missing connection
            srlList?.postDelayed({
                srlList.isRefreshing = false
            }, 500)
            showError(ApiError(-3, -1, ResourceFormatter.getString(2131755210)))
            return
        }
        fetchPosts(page, 20)
                ?.let { RxLifecycleTransformer.bindToLifecycle(it, this@AbstractForumFragment) }
                ?.let {
                    HttpRequests.subscribe(it, {
                        adapter?.isLoadingFinished = true
                        val packedPosts = it.get().items
                        // On page 1 the fetched posts are cached before cachedPosts is read, and
                        // the cached list is placed ahead of them. For example, 20 fetched posts
                        // plus 2 cached ones give 22 rows with the cached ones first.
                        if (page == 1) {
                            cachePosts(packedPosts)
                            val posts = packedPosts.toMutableList()
                            posts.addAll(0, cachedPosts.orEmpty())
                            it.get().items = posts
                        }
                        // Page 1 replaces every row and later pages are appended. A null hasMore
                        // counts as more data whenever the page was not empty.
                        adapter?.updatePage(
                                page,
                                transformPosts(it.get().items),
                                it.get().hasMore)
                        srlList.isRefreshing = false
                        errorShown = false
                    }, {
                        showError(it)
                    })
                }
        // Runs as soon as the request has been started, not when its result arrives; the offline
        // branch returns before reaching it.
        onPageLoaded(page)
        if (page == 1) {
            onRefreshed()
        }
    }

    private fun showError(error: ApiError) {
        adapter?.isLoadingFinished = true
        WebErrorHandler.handle(adapter, error) {
            errorShown = true
            refresh()
        }
        srlList.isRefreshing = false
        adapter?.hideLoading()
        context?.let { UiUtils.showToastMessage(it, error.message) }
        errorShown = false
    }

    open fun onRefreshed() {}

    open fun showBanner() {}

    open fun shouldAutoRefresh(): Boolean = false

    open fun transformPosts(list: List<Post>): List<Post> = list

    fun updatePost(forumPost: Post) {
        adapter?.updateItem(forumPost)
    }

    fun addPost(post: Post) {
        adapter?.addItem(post)
    }

    fun removePosts(block: (Post) -> Boolean) {
        // Only Post rows are passed to block, so rows of any other kind are always kept.
        adapter?.removeMatching(true) { it is Post && block(it) }
    }

    inner class ForumPostEventListener {
        @Subscribe(
                thread = EventThread.MAIN_THREAD,
                tags = [(Tag("event_user_delete_forum_post"))])
        fun onForumPostDelete(id: String?) {
            // Without an id there is no row to match, so the event is dropped.
            id ?: return
            adapter?.removeMatching(true) { it is Post && it.id == id }
        }
    }
}
