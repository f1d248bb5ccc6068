/*
 * Shows the idol post list on top of AbstractForumFragment's paging, with a header of followed
 * post tags for logged-in users. The base class drives it through hooks: fetchPosts supplies pages
 * from getIdolPostList, initialPosts and cachePosts read and write the disk-cached post list, and
 * onPageLoaded records tracking. Followed tags come first from the disk cache, then from forumApi
 * on refresh or on a followChanged change, and each fetch rewrites the cache. A follow-change bus
 * event only sets needsRefresh, and the refresh runs on the next onVisible.
 */
package com.zenmeza.beautytouch.ui.forum

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.framework.http.request
import retrofit2.Response
import io.reactivex.Observable
import unnamed.BehaviorTracker
import unnamed.DiskCache
import unnamed.LiveDataHolder
import unnamed.PostTag
import unnamed.UserHelper
import unnamed.getListener
import javax.inject.Inject

class IdolForumFragment : AbstractForumFragment() {

    /**
     * Several follow changes while hidden collapse into one refresh.
     */
    private var needsRefresh = false

    @Inject
    internal lateinit var forumApi: ForumApi

    @Inject
    internal lateinit var cacheManager: DiskCache

    @Inject
    internal lateinit var liveDataContainer: LiveDataHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getListener().handleAction(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        // Unregistered in onDestroyView. The tag header is shown only to a logged-in user and
        // starts from the tags cached by the last loadFollowedTags.
        RxBus.get().register(this)
        (adapter as? ForumTagAdapter)?.showTags = UserHelper.getInstance().isLoggedIn
        (adapter as? ForumTagAdapter)?.setTags(
            cacheManager.getList(CACHE_KEY_FOLLOWED_POST_TAG, PostTag::class.java)
        )
        // The observer is tied to this fragment's view lifecycle. Followed tags reload on each
        // followChanged change, but only for a logged-in user.
        liveDataContainer.followChanged.observe(viewLifecycleOwner, Observer {
            if (UserHelper.getInstance().isLoggedIn) {
                loadFollowedTags()
            }
        })
    }

    override fun refresh() {
        super.refresh()
        // Beyond the base refresh, a logged-in user also gets the followed tags reloaded.
        if (UserHelper.getInstance().isLoggedIn) {
            loadFollowedTags()
        }
    }

    private fun loadFollowedTags() {
        // Fetches page 1 with 8 tags. The result is cached first so that a later setupViews starts
        // from it, then pushed to the adapter.
        request(forumApi.followedPostTags(1, 8), {
            val tags = it.data.items
            cacheManager.putList(CACHE_KEY_FOLLOWED_POST_TAG, tags)
            (adapter as? ForumTagAdapter)?.setTags(tags)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    override val cachedPosts: List<Post> get() {
        return emptyList()
    }

    override fun createAdapter(type: Int): ForumPostAdapter {
        return ForumTagAdapter()
    }

    override fun fetchPosts(page: Int, pageSize: Int): Observable<Response<PageResult<Post>>> {
        return forumApi.getIdolPostList(page, pageSize)
    }

    override val initialPosts: List<Post>? get() {
        // Reads the same key that cachePosts writes, so this returns the list saved last.
        return cacheManager.getList(CACHE_KEY_FOLLOWED_POST_LIST, Post::class.java)
    }

    override fun cachePosts(cache: List<Post>) {
        cacheManager.putList(CACHE_KEY_FOLLOWED_POST_LIST, cache)
    }

    override fun onPageLoaded(page: Int) {
        // The first page counts as a category view and every later page as a category click, both
        // with category "0".
        if (page == 1) {
            BehaviorTracker.getInstance().trackCategoryView("0")
        } else {
            BehaviorTracker.getInstance().trackCategoryClick("0")
        }
    }

    @Subscribe(tags = [Tag("event_user_follow_change")], thread = EventThread.MAIN_THREAD)
    fun onFollowStatusChange(postUser: Author) {
        needsRefresh = true
    }

    override fun onVisible() {
        super.onVisible()
        // The flag is cleared after refresh, so the refresh happens once per batch of follow
        // changes and only when the page becomes visible.
        if (needsRefresh) {
            refresh()
            needsRefresh = false
        }
    }

    companion object {
        private const val CACHE_KEY_FOLLOWED_POST_LIST = "followed_forum_list"
        private const val CACHE_KEY_FOLLOWED_POST_TAG = "cache_key_forum_attention_tag"
    }
}
