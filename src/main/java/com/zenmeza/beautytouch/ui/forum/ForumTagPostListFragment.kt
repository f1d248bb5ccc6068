/*
 * Lists forum posts for one tag, reading the tag and a list type from the arguments `newInstance`
 * stores. The type decides the behaviour. "new_forum_tag" selects the newest-posts endpoint, the
 * "tag_new" adapter source, queued posts from `ForumPostQueueManager` as cache, and live updates
 * from `PostEvent`. Any other type fetches hot posts, has no cached posts and ignores events.
 * RxBus registration in `setupViews` is paired with unregistration in `onDestroyView`.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.PostEvent
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.Observable
import unnamed.BehaviorTracker
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import unnamed.UserHelper
import unnamed.getListener

class ForumTagPostListFragment : AbstractForumFragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var postRepository: UserHelper

    @Inject
    lateinit var forumPostQueueManager: ForumPostQueueManager


    private var tag: String? = null
    private var type: String? = null
    /**
     * Only the new-posts type returns the queue manager's posts for this tag. A null tag or any
     * other type gives an empty list.
     */
    override val cachedPosts: List<Post>
        get() = when(type) {
            "new_forum_tag" ->  tag?.let { forumPostQueueManager.findByTag(it) } ?: emptyList()
            else -> emptyList()
        }


    /**
     * Empty body: nothing is stored.
     */
    override fun cachePosts(cache: List<Post>) {
    }

    override val initialPosts: List<Post>?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getListener().handleAction(this)
        // Both stay null until `onCreate` runs, and they also stay null when the arguments lack
        // these keys.
        tag = arguments?.getString("tag")
        type = arguments?.getString("type")
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        RxBus.get().register(this)
    }

    override fun createAdapter(sourceType: Int): ForumPostAdapter {
        return ForumPostAdapter(false,when(type) {
            "new_forum_tag" -> "tag_new"
            else -> "tag_hot"
        })
    }

    /**
     * Asks for 20 posts per page whatever `pageSize` is. A null tag yields null instead of a
     * request.
     */
    override fun fetchPosts(page: Int, pageSize: Int): Observable<Response<PageResult<Post>>>? {
        return when (type) {
            "new_forum_tag" -> tag?.let { api.postsTagList(page, 20,it) }//new
            else -> tag?.let { api.postsHotTagList(page, 20,it) }//hot
        }
    }

    override fun onPageLoaded(page: Int) {
        tag?.let {
            // Page 1 is tracked as a category view and any later page, for example page 2, as a
            // category click.
            if (page == 1) {
                BehaviorTracker.getInstance().trackCategoryView(it)
            } else {
                BehaviorTracker.getInstance().trackCategoryClick(it)
            }
        }
    }
    companion object ForumTagFragmentFactory {
        fun newInstance(tag: String,type: String) = ForumTagPostListFragment().apply {
            arguments = Bundle().apply {
                putString("tag", tag)
                putString("type", type)
            }
        }
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onCreatePost(event: PostEvent) {
        // A null or blank tag ignores every event. Otherwise the post matches when its `tagName`
        // or tag id equals the tag.
        if (!tag.orEmpty().isBlank() && (event.post.tagName == tag || event.post.tag?.id == tag)) {
            if(type == "new_forum_tag"){
                // A deleted post replaces the row whose `uuid` matches. Any other event updates
                // the list and scrolls back to the first row.
                if (event.isDeleted()) {
                    adapter?.updateMatching({ this is Post && this.uuid == event.post.uuid }, event.post)
                } else {
                    updatePost(event.post)
                    view?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
                }
            }

        }
    }
}
