package com.zenmeza.beautytouch.ui.common

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.common.ui.CommentSentEvent
import com.zenmeza.common.ui.DeleteCommentEvent
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.execute
import com.zenmeza.period.R
import io.reactivex.Observable
import retrofit2.Response
import unnamed.BaseFragment
import unnamed.Comment
import unnamed.EmptyView
import unnamed.HeaderItem
import unnamed.bindToLifecycle

/**
 * A content page (an article or a forum post, T) with its comments: the content is loaded once by
 * [loadPostDetail], then page 1 of the hot comments and of the comments; the list asks for later
 * comment pages as it scrolls to its end, and pull-to-refresh loads it all again. The bottom bar
 * opens the comment input for the content.
 */
abstract class BaseCommentFragment<T : Any> : BaseFragment() {

    /** The content shown, null until [loadPostDetail] gave it. */
    var detail: T? = null
        private set

    var adapter: ArticleListAdapter? = null
        private set

    var commentInput: CommentInputDialog? = null
        private set

    private var currentPage = 0
    private var hasMore = false
    private var loading = false
    private var showLoading = true
    private var hasContent = false
    private var hasNetwork = false
    private var postClickAction: ((String) -> Unit)? = null

    private val viewPool = RecyclerView.RecycledViewPool()

    /** Loads the list again when a comment on this content was sent or deleted. */
    private val commentEvents = object {
        @Subscribe
        fun onCommentSent(event: CommentSentEvent) {
            if (event.type != CommentInputDialog.ListContentType.reply && event.articleId == getPostId()) refresh()
        }

        @Subscribe(tags = [Tag("event_delete_comment")])
        fun onCommentDeleted(event: DeleteCommentEvent) {
            if (event.articleId == getPostId()) refresh()
        }
    }

    /** The id of the content, or null when there is none to show. */
    abstract fun getPostId(): String?

    /** Loads the content of [id]; [callback] gets it (null when it can't be had) and whether it was deleted. */
    abstract fun loadPostDetail(id: String, callback: (T?, Boolean) -> Unit)

    abstract fun createAdapter(pool: RecyclerView.RecycledViewPool, spanCount: Int): ArticleListAdapter

    /** The request of a page of comments, or null when this page has no such comments. */
    abstract fun fetchComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>>?

    abstract fun fetchHotComments(postId: String, page: Int, pageSize: Int): Observable<Response<PageResult<Comment>>>?

    /** What the comments written here are on. */
    open fun getContentType(): CommentInputDialog.ListContentType? = null

    /** The page's name where the comment input tells where it was opened. */
    open fun getPageName(): String = "article"

    /** The name shown in the title bar, or null to keep it. */
    open val authorName: String?
        get() = null

    /** The content arrived and is shown. */
    open fun bindPost(post: T) {
    }

    /** The content was deleted: tells the user. */
    open fun showEmptyHint(post: T) {
        showHint(getString(R.string.content_removed))
    }

    /** The row above the comments, for [count] comments; null for none. */
    open fun getHeaderItem(count: Int): HeaderItem? =
        HeaderItem(false, getString(R.string.comment_section_title, count), count)

    /** The view shown when there are no comments, or null for none. */
    open fun createEmptyView(emptyViewType: Int): EmptyView? = EmptyView(requireContext(), emptyViewType)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_comment_base, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivBack).setOnClickListener { pop() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvArticleComments)
        val layoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = layoutManager
        adapter = createAdapter(viewPool, 1).also {
            postClickAction?.let { action -> it.setOnPostClick(action) }
            it.replyAction = { comment -> commentInput?.showReply(comment, null, getPageName()) }
            recyclerView.adapter = it
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val count = adapter?.itemCount ?: 0
                if (dy > 0 && hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                    loading = true
                    loadComments(currentPage + 1)
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.refreshCommentList).setOnRefreshListener { refresh() }

        activity?.let {
            commentInput = CommentInputDialog(it).apply { attach(it) }
        }
        val bottomBar = view.findViewById<BeautyContentBottomBar>(R.id.bottomBar)
        commentInput?.bindViews(
                commentView = view.findViewById(R.id.commentView),
                shadowLayer = view.findViewById(R.id.ivShadeBg),
                bottomBar = bottomBar
        )
        bottomBar.setInputCommentClickListener {
            val postId = getPostId() ?: return@setInputCommentClickListener
            val type = getContentType() ?: return@setInputCommentClickListener
            commentInput?.show(type, postId, getPageName())
        }
        RxBus.get().register(commentEvents)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        loadDetail()
    }

    /** Loads the content and its comments again. */
    fun refresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshCommentList)?.isRefreshing = true
        loadDetail()
    }

    private fun loadDetail() {
        val postId = getPostId() ?: return
        hasContent = false
        hasNetwork = false
        setLoadingVisible(showLoading)
        loadPostDetail(postId) { post, isDeleted ->
            setLoadingVisible(false)
            if (post == null || view == null) {
                return@loadPostDetail
            }
            detail = post
            if (isDeleted) {
                showEmptyHint(post)
            } else {
                authorName?.let { view?.findViewById<TextView>(R.id.tvToolbarTitle)?.text = it }
                bindPost(post)
            }
        }
        loadComments(1)
    }

    /**
     * Loads [page] of the comments; page 1 also loads the hot comments and replaces what the list
     * held.
     */
    open fun loadComments(page: Int) {
        val postId = getPostId() ?: return
        if (page == 1) {
            fetchHotComments(postId, page, PAGE_SIZE)
                    ?.bindToLifecycle(this)
                    ?.execute({ result ->
                        val hot = result.data.items
                        onRefreshState(hasContent = hot.isNotEmpty())
                        if (hot.isNotEmpty()) {
                            val items = mutableListOf<Any>()
                            items.add(HeaderItem(true, getString(R.string.hot_comment_label), 0))
                            items.addAll(hot)
                            adapter?.setItems(items)
                        } else {
                            adapter?.setItems(emptyList())
                        }
                    }, { onRefreshState() })
        }
        val request = fetchComments(postId, page, PAGE_SIZE)
        if (request == null) {
            loading = false
            stopRefreshing()
            return
        }
        request.bindToLifecycle(this)
                .execute({ result ->
                    val comments = result.data.items
                    val items = mutableListOf<Any>()
                    if (page == 1 && comments.isNotEmpty()) {
                        getHeaderItem(comments.size)?.let { items.add(it) }
                    }
                    items.addAll(comments)
                    // Without the server's word, a full page means there may be more.
                    hasMore = result.data.hasMore ?: (comments.size >= PAGE_SIZE)
                    currentPage = page
                    loading = false
                    adapter?.setData(page, items, hasMore)
                    onRefreshState(hasNetwork = true, hasContent = if (page == 1) comments.isNotEmpty() else null)
                    stopRefreshing()
                }, {
                    loading = false
                    onRefreshState(hasNetwork = true)
                    stopRefreshing()
                })
    }

    /**
     * What the last answers said: [hasContent] whether there is something to list, [hasNetwork]
     * whether the comments' request was answered; null keeps what was known. With an answer and
     * nothing to list, the empty view shows.
     */
    open fun onRefreshState(hasContent: Boolean? = null, hasNetwork: Boolean? = null) {
        hasContent?.let { this.hasContent = this.hasContent || it }
        hasNetwork?.let { this.hasNetwork = it }
        val emptyLayout = view?.findViewById<FrameLayout>(R.id.layoutEmpty) ?: return
        emptyLayout.removeAllViews()
        if (this.hasNetwork && !this.hasContent) {
            createEmptyView(EMPTY_NO_COMMENTS)?.let { emptyLayout.addView(it) }
        }
    }

    fun setTitle(title: String) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    /** Whether the loading view shows while the content loads. */
    fun setShowLoading(show: Boolean) {
        showLoading = show
        if (!show) {
            setLoadingVisible(false)
        }
    }

    /** Shows the more button; [action] gets it when tapped. */
    fun setOnMoreClick(action: (View) -> Unit) {
        view?.findViewById<View>(R.id.ivMore)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(action)
        }
    }

    /** [action] gets the content's id when the content in the list is tapped. */
    fun setOnPostClick(action: (String) -> Unit) {
        postClickAction = action
        adapter?.setOnPostClick(action)
    }

    /** Shows [text] over the list. */
    fun showHint(text: String) {
        view?.findViewById<TextView>(R.id.tvHint)?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.progressLoading)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshCommentList)?.isRefreshing = false
    }

    override fun onDestroyView() {
        RxBus.get().unregister(commentEvents)
        commentInput?.release()
        super.onDestroyView()
    }

    override fun onRelease() {
        commentInput?.destroy()
        super.onRelease()
    }

    companion object {
        const val PAGE_SIZE = 20
        const val EMPTY_NO_COMMENTS = 0
    }
}
