/*
 * Lists forum posts for one topic kind, picked by the "type" and "kind" fragment arguments that
 * onCreate reads before the base fragment calls back into fetchPosts, cachedPosts and
 * onPageLoaded. The "hot_topic" type reads a hot list, while any other type reads the regular
 * list. The "new_topic" list also puts locally queued posts first. Between setupViews and
 * onDestroyView the fragment is registered on RxBus, so onCreatePost receives post events only
 * while a view exists. In that window, matching new posts are inserted at the top and edited posts
 * replace their row.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.PostEvent
import com.zenmeza.period.R
import retrofit2.Response
import javax.inject.Inject
import io.reactivex.Observable
import unnamed.BehaviorTracker
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import unnamed.TopicKind
import unnamed.UserHelper
import unnamed.getListener

/**
 * A fragment to display the forum topic list.
 */
class ForumTopicListFragment : AbstractForumFragment() {

    @Inject
    lateinit var forumApi: ForumApi

    @Inject
    lateinit var topicSource: UserHelper

    @Inject
    lateinit var forumPostQueueManager: ForumPostQueueManager

    private var topicType: String? = null

    // 个性化话题，根据不同个性化话题code进行帖子筛选
    private var topicKind: TopicKind? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getListener().handleAction(this)
        topicType = arguments?.getString("type")
        topicKind = arguments?.getParcelable("kind")
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        RxBus.get().register(this)
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
    }

    // Posts still queued locally are shown first on the "new_topic" list
    override val cachedPosts: List<Post>?
        get() = if (topicType == "new_topic") {
            // A missing kind or key gives an empty list rather than null, so nothing is shown
            // ahead of the fetched posts.
            topicKind?.key?.let { forumPostQueueManager.findByCellId(it) } ?: emptyList()
        } else {
            emptyList()
        }

    override fun cachePosts(posts: List<Post>) {
    }

    override val initialPosts: List<Post>?
        get() = null

    override fun shouldAutoRefresh(): Boolean = true

    override fun createAdapter(spanCount: Int): ForumPostAdapter {
        return ForumPostAdapter(type = "other")
    }

    override fun fetchPosts(page: Int, pageSize: Int): Observable<Response<PageResult<Post>>>? {
        // 查询策略
        val postList = when (topicType) {
            "hot_topic" -> {
                // With no kind key, both branches yield null, so no request is built.
                topicKind?.key?.let { forumApi.getPostsHotList(page, 20, it) }
            }
            else -> {
                topicKind?.key?.let { forumApi.getPosts(page, 20, it) }
            }
        }

        return postList
    }

    override fun onPageLoaded(page: Int) {
        // Page 1 counts as a category view and every later page as a category click, both keyed by
        // the kind key; nothing is tracked without a key.
        topicKind?.key?.let {
            if (page == 1) {
                BehaviorTracker.getInstance().trackCategoryView(it)
            } else {
                BehaviorTracker.getInstance().trackCategoryClick(it)
            }
        }
    }

    @Subscribe
    fun onCreatePost(event: PostEvent) {
        topicKind?.key?.let { key ->
            // 端上自定义话题模块
            if (key.isNotBlank() && event.post.tagName == topicKind?.key) {
                if (event.isUpdate) {
                    // The predicate matches on post id, so an edited post replaces its existing
                    // row in place.
                    adapter?.updateMatching({ this is Post && this.id == event.post.id }, event.post)
                } else {
                    addPost(event.post)
                    // The new post is added and the list scrolls to position 0 so it is visible;
                    // view!! depends on events arriving only while registered.
                    view!!.findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
                }
            }
        }
    }

    companion object
}
