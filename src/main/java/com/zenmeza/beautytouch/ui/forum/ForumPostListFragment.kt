/*
 * Lists forum posts created by one user, choosing the own-profile or other-user endpoint by
 * comparing the id from the arguments with the current user. Fetched batches pass through a
 * DateHeaderMarker whose state spans pages and is reset when page 1 is requested. On the own
 * profile, queued pending posts appear as cached entries. RxBus handlers, registered in setupViews
 * and removed in onDestroyView, reload on filter changes, drop posts whose deletion failed, and
 * insert or replace newly created posts.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.ForumFilterEvent
import com.zenmeza.common.ui.PostEvent
import com.zenmeza.period.R
import retrofit2.Response
import unnamed.AppNavigator
import unnamed.BehaviorTracker
import io.reactivex.Observable
import com.hwangjr.rxbus.RxBus
import unnamed.SharePreferenceUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.getListener
import javax.inject.Inject

class ForumPostListFragment : AbstractForumFragment() {

    /**
     * Null when newInstance got a null id; then nothing is fetched and no cached posts are shown.
     */
    private var userId: String? = null

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var sharePreferenceUtils: SharePreferenceUtils

    @Inject
    lateinit var forumPostQueueManager: ForumPostQueueManager

    private val dateHeaderMarker = DateHeaderMarker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(ARGS_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getListener().handleAction(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        Log.d("bbb", "adapter : $adapter")
        adapter?.apply {
            onNewPostClick = {
                context?.apply { AppNavigator.openUrl(this, "hayaaonemena://posts/new") }
            }
        }

        // Pairs with the unregister in onDestroyView, so events reach this fragment only while its
        // view exists.
        RxBus.get().register(this)
    }

    /**
     * The author flag is true only on the current user's own list.
     */
    override fun createAdapter(viewType: Int): ForumPostAdapter = OtherPostsTab(userId == userHelper.currentUserId)

    override fun onPageLoaded(page: Int) {
        // Both events use category "0"; the first page counts as a view, later pages as clicks.
        if (page == 1) {
            BehaviorTracker.getInstance().trackCategoryView("0")
        } else {
            BehaviorTracker.getInstance().trackCategoryClick("0")
        }
    }

    override fun fetchPosts(page: Int, pageSize: Int): Observable<Response<PageResult<Post>>>? {
        if (page == 1) {
            // Page 1 clears the remembered date so the first post of the fresh list gets a header;
            // later pages continue the run from the previous page's last date.
            dateHeaderMarker.reset()
        }

        return if (TextUtils.equals(userId, userHelper.currentUserId)) {
            // Filter 0 calls the endpoint without a flag; any other value passes filter == 1, so 1
            // sends true and 2 sends false.
            val filter = sharePreferenceUtils.sendTopicFilter
            when (filter) {
                0 -> api.getMyUserCreatedPosts(page, PAGE_SIZE)
                else -> api.getMyUserCreatedPosts(page, PAGE_SIZE, filter == 1)
            }
        } else {
            // A null userId yields a null Observable instead of a request.
            userId?.let { api.getOtherUserCreatedPosts(page, PAGE_SIZE, it) }
        }
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
    }

    override fun transformPosts(posts: List<Post>): List<Post> {
        return dateHeaderMarker.markDateHeaders(posts)
    }

    override fun cachePosts(posts: List<Post>) {

    }

    /**
     * Only the own list gets pending posts from the queue manager; each is flagged mine, and
     * cached only once the manager reports loaded. The flags are set on the returned objects in
     * place.
     */
    override val cachedPosts: List<Post> get() = if (userId.isNullOrBlank() || userHelper.currentUserId != userId) {
        emptyList()
    } else {
        forumPostQueueManager.getPendingPosts().apply {
            forEach {
                if (forumPostQueueManager.loaded) {
                    it.cached = true
                }
                it.mine = true
            }
        }
    }

    override val initialPosts: List<Post>? get() {
        return null
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag(KEY_FORUM_FILTER)])
    fun onForumFilter(forumFilterEvent: ForumFilterEvent) {
        // Filters affect only the own list; the spinner is turned on before page 1 reloads.
        if (userId == userHelper.currentUserId) {
            val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.srlList)
            swipeRefreshLayout.isRefreshing = true
            loadPage(1)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag(USER_FAIL_DELETE_POST)])
    fun onFailedForumPostDelete(id: String?) {
        if (id == null) {
            return
        }

        adapter?.apply {
            removePosts { it is Post && it.id == id }
        }
    }

    @Subscribe
    fun onCreatePost(postEvent: PostEvent) {
        // Only the current user's own list reacts, and only to posts that user wrote.
        if (userId == userHelper.currentUserId && postEvent.post.author?.id == userHelper.currentUserId) {
            if (postEvent.update) {
                adapter?.apply {
                    updateMatching({
                        // The replacing post keeps the date header state of the one it replaces
                        if (this is Post) {
                            val matches = this.id == postEvent.post.id
                            if (matches) {
                                postEvent.post.time = this.time
                                postEvent.post.showDateHeader = this.showDateHeader
                            }
                            matches
                        } else {
                            false
                        }
                    }, postEvent.post)
                }
            } else {
                // New posts go to the top, so the list scrolls to position 0 to show it.
                addPost(postEvent.post)
                view!!.findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
            }
        }
    }

    companion object {

        fun newInstance(userId: String?): ForumPostListFragment {
            return ForumPostListFragment().apply {
                userId?.let {
                    val args = Bundle()
                    args.putString(ARGS_ID, it)
                    arguments = args
                }
            }
        }
    }
}

private const val PAGE_SIZE = 20
private const val ARGS_ID = "id"

private const val KEY_FORUM_FILTER = "event_forum_filter"
private const val USER_FAIL_DELETE_POST = "event_user_delete_fail_forum_post"
