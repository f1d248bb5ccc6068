/*
 * Shows a paged list of posts tied to a user's comments, choosing the request by whether that user
 * is the logged-in one. onCreate injects dependencies and reads the user id. onViewCreated builds
 * the adapter and subscribes to RxBus, and onBindViews wires item clicks to ContentNavigator and
 * page requests to loadPage. Each loaded page passes through DateHeaderMarker before reaching the
 * adapter, and that marker is reset whenever page 1 loads. A forum filter event reloads page 1,
 * but only for the logged-in user's own list, and view lookups are memoized in viewCache, which
 * onDestroyView clears after unregistering from the bus.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.ForumFilterEvent
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.AppComponentHolder
import io.reactivex.Observable
import unnamed.AppPreferences
import unnamed.BaseListFragment
import unnamed.ContentNavigator
import com.hwangjr.rxbus.RxBus
import unnamed.PagedListAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.showToastMessage

class CommentRelatedPostsFragment : BaseListFragment<PageResult<Post>>() {
    @Inject lateinit var api: Api
    @Inject lateinit var userHelper: UserHelper
    @Inject lateinit var sharePreferenceUtils: AppPreferences

    private var userId: String? = null

    private var listAdapter: PostListAdapter? = null
    /**
     * Shared by every page of one list; loadPage resets it on page 1, so a refresh starts marking
     * headers afresh.
     */
    private val itemConverter = DateHeaderMarker()
    private val viewCache = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
        // When newInstance got a null id, arguments stay unset and userId stays null, so
        // fetchPage returns null.
        userId = arguments?.getString(ARG_USER_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131427461, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is rebuilt each time a view is created, and a null userId is passed as an
        // empty string. Registration here is paired with the unregister in onDestroyView.
        listAdapter = PostListAdapter(userId.orEmpty(), 20)
        RxBus.get().register(this)
    }

    override fun onBindViews(savedInstanceState: Bundle?) {
        super.onBindViews(savedInstanceState)
        listAdapter?.itemClickListener = { id, item ->
            context?.run {
                ContentNavigator.openPost(this, id, item, from = "reply")
            }
        }
        listAdapter?.pageListener = { page -> loadPage(page) }
    }

    override fun fetchPage(page: Int): Observable<Response<PageResult<Post>>>? {
        return when {
            // TextUtils.equals treats two nulls as equal, so a null userId takes this branch if
            // getUserId() also returns null.
            TextUtils.equals(userId, userHelper.getUserId()) -> {
                val filter = sharePreferenceUtils.getCommentFilter()
                // Filter 0 omits the flag argument; any other value passes filter == 1, so 1 gives
                // true and, for example, 2 gives false.
                if (filter == 0) {
                    api.getMyCommentRelatedPosts(page, 20)
                } else {
                    api.getMyCommentRelatedPosts(page, 20, filter == 1)
                }
            }
            // userId is a mutable property, so the smart cast from the null check does not apply
            // and !! is needed here.
            userId != null -> api.getOtherCommentRelatedPosts(page, 20, userId!!)
            else -> null
        }
    }

    override fun onPageLoaded(result: PageResult<Post>?, page: Int) {
        // A null result is ignored, leaving the adapter unchanged.
        result?.run { listAdapter?.addData(page, itemConverter.markDateHeaders(items), hasMore) }
    }

    override fun onLoadError(error: ApiError) {
        context?.run {
            showToastMessage(this, error.message)
        }
    }

    override fun loadPage(page: Int) {
        // The reset happens before super.loadPage so the first page is marked from a clean state.
        if (page == 1) itemConverter.reset()
        super.loadPage(page)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = findCachedView(R.id.srlList) as SwipeRefreshLayout?

    override fun getRecyclerView(): RecyclerView? = findCachedView(R.id.rvList) as RecyclerView?

    override fun getAdapter(): PagedListAdapter<*>? = listAdapter

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
        clearViewCache()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("event_forum_filter")])
    fun onReplyFilter(event: ForumFilterEvent) {
        // Same own-list test as in fetchPage, so filter changes only affect the logged-in user's
        // list.
        if (userId == userHelper.getUserId()) {
            (findCachedView(R.id.srlList) as SwipeRefreshLayout).isRefreshing = true
            loadPage(1)
        }
    }

    override fun findCachedView(id: Int): View? {
        // A cached null counts as a miss and is looked up again; without a view the method returns
        // null and caches nothing.
        return viewCache[id] ?: run {
            val view = (view ?: return null).findViewById<View?>(id)
            viewCache.put(id, view)
            view
        }
    }

    override fun clearViewCache() = viewCache.clear()

    companion object {
        private const val ARG_USER_ID = "id"
        fun newInstance(id: String?): CommentRelatedPostsFragment {
            return CommentRelatedPostsFragment().apply {
                if (id != null) {
                    arguments = Bundle().apply {
                        putString(ARG_USER_ID, id)
                    }
                }
            }
        }
    }
}
