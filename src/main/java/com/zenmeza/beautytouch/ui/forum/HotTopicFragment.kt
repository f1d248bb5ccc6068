/*
 * Shows the hot posts feed, seeded from the disk cache under "hot_forum_list" and fetched through
 * getUserHotPostList. cachePosts writes fetched posts back under the same key, so the next opening
 * starts with the last list. When remote config enables the feature, author items are restored
 * from cache in setupViews and requested again on every refresh. The same author list is stored
 * and handed to the adapter. Page tracking uses the fixed category key "0".
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.view.View
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Banner
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.framework.http.request
import retrofit2.Response
import javax.inject.Inject
import io.reactivex.Observable
import unnamed.BannerRouter
import unnamed.BehaviorTracker
import unnamed.DiskCache
import unnamed.RemoteConfigUtils
import unnamed.bind
import unnamed.getListener

class HotTopicFragment : AbstractForumFragment() {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var forumApi: ForumApi

    @Inject
    lateinit var cacheManager: DiskCache

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getListener().handleAction(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // Cached authors appear before any network result; the context check skips this when the
        // fragment is detached.
        if (RemoteConfigUtils.isShowKol() && context != null) {
            cacheManager.getList("cache_key_kol_user", Author::class.java)?.let {
                adapter?.setKolItems(it)
            }
        }
    }

    override fun refresh() {
        super.refresh()
        // The base refresh runs first, then the author list is reloaded alongside the posts.
        fetchKolUsers()
    }

    override fun createAdapter(spanCount: Int): ForumPostAdapter {
        return HotHeaderAdapter()
    }

    override val initialPosts: List<Post>?
        get() = cacheManager.getList("hot_forum_list", Post::class.java)

    override fun fetchPosts(page: Int, pageSize: Int): Observable<Response<PageResult<Post>>>? {
        return forumApi.getUserHotPostList(page, pageSize)
    }

    /**
     * An empty list means no locally queued posts are placed ahead of the feed.
     */
    override val cachedPosts: List<Post>
        get() = emptyList()

    override fun cachePosts(posts: List<Post>) {
        cacheManager.putList("hot_forum_list", posts)
    }

    private fun fetchKolUsers() {
        if (RemoteConfigUtils.isShowKol()) {
            api.kolUserChangeableList().bind(this).request {
                // Saved under the key setupViews reads, so the next view creation shows these
                // authors at once.
                cacheManager.putList("cache_key_kol_user", it.value.items)
                adapter?.setKolItems(it.value.items)
            }
        }
    }

    override fun onPageLoaded(page: Int) {
        if (page == 1) {
            BehaviorTracker.getInstance().trackCategoryView("0")
        } else {
            BehaviorTracker.getInstance().trackCategoryClick("0")
        }
    }

    override fun showBanner() {
        super.showBanner()
        // After the base banner logic, only the first cached banner's link is routed; an empty
        // cache or a null link does nothing.
        cacheManager.getList("cell_post_banner", Banner::class.java)?.firstOrNull()?.linkUrl?.let { link ->
            BannerRouter.route(link)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldAutoRefresh(): Boolean = true

    companion object
}
