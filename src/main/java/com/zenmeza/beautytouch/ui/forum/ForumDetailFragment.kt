/*
 * Shows one forum post and its comments in a list, with a toolbar title that fades in as the
 * header scrolls away, plus favourite, share and follow actions. It fills in hooks of
 * BaseCommentFragment: createAdapter, loadPostDetail, the comment fetches, loadComments and
 * bindPost. These push the post, its images and its author into a ForumDetailAdapter. onCreate
 * reads the id, an optional post and a show-comments flag from arguments. RxBus handlers,
 * registered in onViewCreated and unregistered in onDestroyView, keep the favourite state, reply
 * count and follow state in step with events posted elsewhere.
 */
package com.zenmeza.beautytouch.ui.forum

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.ArticleListAdapter
import com.zenmeza.beautytouch.ui.common.BaseCommentFragment
import com.zenmeza.beautytouch.ui.common.BeautyContentBottomBar
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.CollectForumEvent
import com.zenmeza.common.ui.DeleteCommentEvent
import com.zenmeza.common.ui.SendCommentEvent
import com.zenmeza.common.ui.login.requireLogin
import com.zenmeza.framework.http.execute
import com.zenmeza.period.R
import retrofit2.Response
import javax.inject.Inject
import io.reactivex.Observable
import unnamed.AppComponentHolder
import unnamed.BehaviorTracker
import unnamed.Comment
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.HeaderItem
import unnamed.LoadMoreItem
import unnamed.ShareDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.bind
import unnamed.dpToPx
import unnamed.getStatusBarHeight
import unnamed.load
import unnamed.logEvent
import unnamed.safeRun
import unnamed.setGoneState
import unnamed.setInvisibleState
import unnamed.showToast
import unnamed.showToastMessage

class ForumDetailFragment : BaseCommentFragment<Post>() {

    /**
     * Cached post, taken from arguments and then replaced in bindPost. It may stay null until a
     * detail arrives, so readers null-check it.
     */
    private var post: Post? = null
    /**
     * Id from arguments. It keys the comment requests and decides which bus events apply to this
     * screen.
     */
    private var postId: String? = null

    /**
     * Status bar height plus 56dp, in pixels, set in onViewCreated. It stays 0 if no context was
     * available then.
     */
    private var titleOffset: Int = 0

    @Inject
    lateinit var forumApi: ForumApi

    private var showComments: Boolean = false

    /**
     * Reused buffer that getLocationOnScreen fills with x and y, so a scroll event allocates no
     * array.
     */
    private val location = IntArray(2)

    companion object {
        // The post is stored only when non-null; onCreate reads back the keys "id",
        // "isShowComment" and "post".
        fun newInstance(id: String, post: Post?, isShowComment: Boolean): ForumDetailFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putBoolean("isShowComment", isShowComment)
            post?.let {
                args.putParcelable("post", post)
            }
            val fragment = ForumDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Recomputes the title fade on every scroll step.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            updateTitleAlpha()
        }
    }

    private fun updateTitleAlpha() {
        safeRun {
            val rvArticleComments = requireView().findViewById<RecyclerView>(R.id.rvArticleComments)
            val firstVisibleView = rvArticleComments.getChildAt(0)
            val layoutManager = rvArticleComments.layoutManager as LinearLayoutManager
            // Once item 0 is off screen the header is gone, so the title and the follow area are
            // fully opaque.
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                requireView().findViewById<FrameLayout>(R.id.layoutTitle).alpha = 1f
                requireView().findViewById<FrameLayout>(R.id.extraLayout).alpha = 1f
            } else if (firstVisibleView != null) {
                firstVisibleView.getLocationOnScreen(location)

                // Fade the title in over 34dp once the header has scrolled 12dp under the toolbar
                var alpha = titleOffset - location[1] - dpToPx(firstVisibleView.context, 12f)
                // Example at density 1 with a 24px status bar: titleOffset is 80. A header top at
                // y=34 gives (80-34-12)/34 = 1, and a top at y=46 gives 22/34 ≈ 0.65.
                alpha /= dpToPx(firstVisibleView.context, 34f)

                requireView().findViewById<FrameLayout>(R.id.layoutTitle).alpha = alpha
                requireView().findViewById<FrameLayout>(R.id.extraLayout).alpha = alpha
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getComponent().inject(this)
        post = arguments?.getParcelable("post")
        postId = arguments?.getString("id")
        // Falls back to false when the key or the whole arguments bundle is absent.
        showComments = arguments?.getBoolean("isShowComment", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.title_forum_detail))

        setShowLoading(false)

        // The more menu does nothing until a post is known.
        setOnMoreClick {
            post?.let { post ->
                post.showForumPostMenu(it)
            }
        }

        context?.logEvent(EventName.topic_detail)

        view.findViewById<BeautyContentBottomBar>(R.id.bottomBar).isShowFavourite = true
        view.findViewById<BeautyContentBottomBar>(R.id.bottomBar).isShowShare = true

        // Paired with the unregister in onDestroyView, so handlers that call requireView only run
        // while the view exists.
        RxBus.get().register(this)

        if (showComments) {
            // Opens the comment input 500ms after layout. postId is read when the delay ends, and
            // nothing opens if it is null.
            view.findViewById<BeautyContentBottomBar>(R.id.bottomBar)?.postDelayed({
                val postId = postId ?: return@postDelayed
                commentInput?.show(getContentType(), postId, "topic")
            }, 500)
        }

        // Height of the area the header must pass under before the title starts to fade in.
        context?.let { context ->
            titleOffset = getStatusBarHeight(context) + dpToPx(context, 56f).toInt()
        }

        requireView().findViewById<RecyclerView>(R.id.rvArticleComments).addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Removed while the view is still attached, before the base class tears it down.
        requireView().findViewById<RecyclerView>(R.id.rvArticleComments).removeOnScrollListener(scrollListener)
        super.onDestroyView()
        RxBus.get().unregister(this)
    }

    override fun onDestroy() {
        (adapter as? ForumDetailAdapter)?.destroyAd()
        // Releases the adapter's ad before the fragment is destroyed; this is skipped when the
        // adapter is another type.
        super.onDestroy()
    }

    /**
     * Replaces the cached post, pushes it to the adapter, syncs the favourite icon and title, and
     * re-installs the share and favourite listeners for this post.
     */
    override fun bindPost(post: Post) {
        this.post = post
        (adapter as? ForumDetailAdapter)?.setPost(post)
        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).isFavourite = post.isFavourite
        bindTitle()

        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setOnShareClickListener {
            hostActivity?.let { context ->
                context.logEvent(EventName.share_topic)
                // The share dialog needs shareUrl. Tracking needs only an id, and the share report
                // also needs shareCode. Its result is ignored.
                post.shareUrl?.let {
                    ShareDialog.create(hostActivity!!, null, it, null, post.description, null, "forum_detail", ShareDialog.ShareContentType.Link).show()
                }
                post.id?.let { id ->
                    BehaviorTracker.trackEvent("share", id, "topic")
                    post.shareCode?.let { shareCode ->
                        forumApi.forumShare(id, shareCode)
                                .bind(this)
                                .execute({ })
                    }
                }
            }
        }

        requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).setOnFavouriteClickListener {
            requireLogin {
                // Reads the field rather than the bindPost parameter, so the toggle sees
                // isFavourite as updated by onForumPostCollect.
                val postId = this@ForumDetailFragment.post?.id ?: return@requireLogin
                // is_collect logs the state after the tap, true when the post is not yet a
                // favourite.
                context?.logEvent(EventName.collect_topic, Pair("is_collect", (this@ForumDetailFragment.post?.isFavourite != true).toString()))
                if (this@ForumDetailFragment.post?.isFavourite == true) {
                    forumApi.unCollectPost(postId)
                            .execute(context, {
                                this@ForumDetailFragment.post?.let {
                                    // The event also reaches onForumPostCollect here, which
                                    // updates isFavourite and the bottom bar, as well as other
                                    // subscribers.
                                    RxBus.get().post(CollectForumEvent(false, it))
                                }
                                context?.showToast(R.string.content_cancel_favourite_success)
                            }, {
                                context?.showToastMessage(it.message)
                            })
                } else {
                    forumApi.collectPost(postId)
                            .execute(context, {
                                this@ForumDetailFragment.post?.let {
                                    RxBus.get().post(CollectForumEvent(true, it))
                                }
                                context?.showToast(R.string.content_favourite_success)
                            }, {
                                context?.showToastMessage(it.message)
                            })
                    // Tracked when the collect request is sent, whether or not it succeeds.
                    BehaviorTracker.trackEvent("collect", postId, "topic")
                }
            }
        }

        // Opens the clicked reply with its id and the current post.
        setOnPostClick { id ->
            openFragment(PostDetailFragment.newInstance(id, post))
        }
    }

    override fun getContentType(): CommentInputDialog.ListContentType {
        return CommentInputDialog.ListContentType.posts
    }

    override fun createAdapter(pool: RecyclerView.RecycledViewPool, id: Int): ArticleListAdapter {
        // The post id may be null when no post came in the arguments.
        return ForumDetailAdapter(id, pool, post?.id)
    }

    override fun getPostId(): String? {
        return postId
    }

    override fun fetchHotComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>>? {
        return forumApi.getForumPostHotComments(postId, page, pageSize)
    }

    override fun fetchComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>> {
        return forumApi.getForumPostComments(postId, page, pageSize)
    }

    /**
     * The callback can run twice: once at once with the cached post, then again with the fetched
     * detail. Both calls pass false.
     */
    override fun loadPostDetail(id: String, callback: (Post?, Boolean) -> Unit) {
        val oldPost = this.post
        if (oldPost != null) {
            oldPost.images?.let {
                (adapter as? ForumDetailAdapter)?.setReplies(it)
            }
            callback(oldPost, false)
        }
        forumApi.getForumPostDetail(id, "")
                .bind(this)
                .execute({
                    (adapter as? ForumDetailAdapter)?.setKind(it.value.data?.author)
                    it.value.data?.images?.let {
                        (adapter as? ForumDetailAdapter)?.setReplies(it)
                    }
                    callback(it.value.data, false)
                    // Reads this.post, not the fetched data directly.
                    updateFollowView()
                })
    }

    private fun updateFollowView() {
        // The follow controls apply only when the viewer is not the author. The follow area starts
        // transparent, and updateTitleAlpha fades it in with the title.
        if (UserHelper.getInstance().userId != post?.author?.id) {
            if (post?.author != null) {
                requireView().findViewById<FollowView>(R.id.titleFollowView).bind(post?.author)
            }
            requireView().findViewById<FrameLayout>(R.id.extraLayout).alpha = 0f
            requireView().findViewById<FrameLayout>(R.id.extraLayout).setGoneState { post?.author?.isFollowed == true }
        }
    }

    private fun bindTitle() {
        requireView().findViewById<SimpleDraweeView>(R.id.ivTitleUserAvatar).setInvisibleState { !post?.author?.avatar.isNullOrEmpty() }

        // Loads the author avatar at 38 by 38 with a 38 corner radius.
        requireView().findViewById<SimpleDraweeView>(R.id.ivTitleUserAvatar).load {
            url = post?.author?.avatar
            width = 38
            height = 38
            radius = 38
        }
        requireView().findViewById<TextView>(R.id.tvToolbarTitle).text = post?.author?.name
        // The title starts hidden and only appears through updateTitleAlpha as the list scrolls.
        requireView().findViewById<FrameLayout>(R.id.layoutTitle).alpha = 0f
    }

    /**
     * Page 1 sends two requests at once, hot comments and regular comments. Their callbacks can
     * finish in either order, and both write to the adapter.
     */
    override fun loadComments(page: Int) {
        val postId = getPostId() ?: return
        if (page == 1) {
            fetchHotComments(postId, page, 20)
                    ?.bind(this)
                    ?.execute({ result ->
                        onRefreshState(hasContent = true)
                        if (result.value.items.isNotEmpty()) {
                            val items = mutableListOf<Any>()
                            if (result.value.items.isNotEmpty()) {
                                items.add(HeaderItem(true, getString(R.string.hot_comment_label), 0))
                                val hotComments = result.value.items
                                // Example: 8 hot comments give a header, the first 5 and a
                                // LoadMoreItem, 7 items in all. With 5 or fewer, the header and
                                // every comment are shown.
                                if (hotComments.size > 5) {
                                    items.addAll(hotComments.subList(0, 5))
                                    items.add(LoadMoreItem())
                                } else {
                                    items.addAll(hotComments)
                                }
                            }
                            adapter?.setItems(items)
                        } else {
                            adapter?.setItems(emptyList())
                        }
                    }, { onRefreshState(hasContent = true) })
        }
        // Regular comments, 20 per page, for every page number including 1.
        fetchComments(postId, page, 20)
                .bind(this)
                .execute({
                    onRefreshState(hasNetwork = true)
                    if (page == 1) {
                        // An empty first page calls setData with an empty list, so the adapter
                        // drops what it had.
                        if (it.value.items.isNotEmpty()) {
                            val items = mutableListOf<Any>()
                            if (it.value.items.isNotEmpty()) {
                                // The header count comes from detail's replyCount, or 0 when
                                // detail is null. If getHeaderItem returns null, no header is
                                // added.
                                getHeaderItem(detail?.replyCount ?: 0)?.let { item ->
                                    items.add(item)
                                }
                                items.addAll(it.value.items)
                            }
                            adapter?.setData(page, items, it.value.hasMore)
                        } else {
                            adapter?.setData(page, it.value.items, it.value.hasMore)
                        }
                    } else {
                        // Later pages pass the items and the hasMore flag through unchanged.
                        adapter?.setData(page, it.value.items, it.value.hasMore)
                    }
                    // The pull-to-refresh spinner stops on success here and on failure below.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshCommentList).isRefreshing = false
                }, {
                    onRefreshState(hasNetwork = true)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshCommentList).isRefreshing = false
                })
    }

    override fun onRefreshState(hasContent: Boolean?, hasNetwork: Boolean?) {
        super.onRefreshState(hasContent, hasNetwork)
        // After the base class updates its state, the whole list is rebound.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe
    fun onForumPostCollect(event: CollectForumEvent) {
        // Ignores collect events for other posts; the bottom bar follows the new state.
        if (event.post.id == postId) {
            post?.isFavourite = event.isFavourite
            requireView().findViewById<BeautyContentBottomBar>(R.id.bottomBar).isFavourite = event.isFavourite
        }
    }

    @Subscribe(tags = [Tag("event_user_delete_forum_post")], thread = EventThread.MAIN_THREAD)
    fun onForumPostDelete(postId: String?) {
        // A null id cannot match this post, so it is ignored.
        if (postId == null) {
            return
        }
        if (postId == this.postId) {
            // Reloads when the shown post was deleted.
            refresh()
        }
    }

    @Subscribe(tags = [Tag("event_forum_detail_comment_click")], thread = EventThread.MAIN_THREAD)
    fun onForumPostCommentClick(forumPost: Post?) {
        // Opens the comment input only for this screen's post.
        val postId = forumPost?.id ?: return
        if (this@ForumDetailFragment.postId == postId) {
            commentInput?.show(getContentType(), postId, "topic")
        }
    }

    @Subscribe(tags = [Tag("event_delete_comment")], thread = EventThread.MAIN_THREAD)
    fun onCommentDelete(event: DeleteCommentEvent) {
        // Sets the pinned post's replyCount to detail's count minus one, or 0 when detail is null.
        // Example: detail count 10 gives 9.
        val postId = event.articleId
        // Applies only when the event's post id equals detail's id.
        if (postId == detail?.id) {
            (adapter as? ForumDetailAdapter)?.getPinnedPost()?.replyCount = detail?.replyCount?.minus(1) ?: 0
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onSendCommentSuccess(event: SendCommentEvent) {
        val postId = event.articleId
        // Mirrors the delete handler: detail's count plus one, or 1 when detail is null. Example:
        // 10 gives 11.
        if (postId == detail?.id) {
            (adapter as? ForumDetailAdapter)?.getPinnedPost()?.replyCount = detail?.replyCount?.plus(1) ?: 1
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(tags = [Tag("event_user_follow_change")], thread = EventThread.MAIN_THREAD)
    fun followUserChange(author: Author?) {
        // Acts only for a non-null author whose id matches this post's author, then updates the
        // adapter and the toolbar follow button.
        if (author?.id == post?.author?.id && author != null) {
            if (adapter is ForumDetailAdapter) {
                (adapter as? ForumDetailAdapter)?.setKind(author)
            }
            requireView().findViewById<FollowView>(R.id.titleFollowView).bind(author)
        }
    }

}
