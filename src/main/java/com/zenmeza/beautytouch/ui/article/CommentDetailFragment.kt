/*
 * Shows one comment, its paged replies and a reply input. The arguments carry the comment id, an
 * optional preloaded Comment and an optional reply id to highlight. loadData makes the comment the
 * adapter header, fetching it by id when none was passed. It seeds page 1 from the comment's
 * embedded replies, and later pages come through fetchPage and onPageLoaded. Sent replies arrive
 * over RxBus, which is registered in onViewCreated and unregistered in onDestroyView, and the
 * input dialog is released with the view and destroyed in onRelease.
 */
package com.zenmeza.beautytouch.ui.article

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.BeautyContentBottomBar
import com.zenmeza.beautytouch.ui.common.PagedListAdapter
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog
import com.zenmeza.beautytouch.ui.widget.CommentInputDialog.ListContentType
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.common.ui.CommentSentEvent
import com.zenmeza.framework.http.ApiError
import com.zenmeza.framework.http.execute
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.Comment
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.ListItem
import unnamed.RecyclerAdapter
import unnamed.ReplyTitle
import unnamed.ResourceStrings
import com.hwangjr.rxbus.annotation.Subscribe
import unnamed.UiUtils

/**
 * 文章评论回复列表
 */
class CommentDetailFragment : BaseListFragment<PageResult<Comment>>() {

    /**
     * Injected in onCreate, together with forumApi.
     */
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var forumApi: ForumApi

    /**
     * Returns null when there is no view, while getRecyclerView uses view!! and throws in that
     * case.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        view?.findViewById(R.id.refreshReplyList)
    override fun getRecyclerView(): RecyclerView =
        view!!.findViewById(R.id.rvArticleReplys)
    override fun getAdapter(): RecyclerAdapter<*>? =
        replyAdapter

    /**
     * Created in onViewCreated, so getAdapter returns null before the view exists.
     */
    private var replyAdapter: PagedListAdapter? = null
    /**
     * Comes from the arguments or from getCommentDetail. It serves as the header, the reply target
     * and the id that incoming reply events are matched against.
     */
    private var comment: Comment? = null
    private var commentId: String? = null
    /**
     * Cleared once the highlight fades, so the highlight runs at most once.
     */
    private var replyId: String? = null

    /**
     * Only created when an activity is present, hence every use goes through ?.
     */
    private var commentHelper: CommentInputDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        comment = arguments?.getParcelable(KEY_COMMENT)
        commentId = arguments?.getString(KEY_COMMENT_ID)
        replyId = arguments?.getString(KEY_REPLY_ID)

        AppComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reply_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so onSendCommentSuccess receives events only
        // while the view exists.
        RxBus.get().register(this)

        activity?.let {
            commentHelper = CommentInputDialog(it).apply { attach(it) }
        }

        val toolbar = view.findViewById<BeautyTouchToolbar>(R.id.toolbar)
        toolbar.setBack { pop() }
        updateToolbarTitle()

        view.findViewById<BeautyContentBottomBar>(R.id.bottomBar).apply {
            showComment = false
            showFavourite = false
            showShare = false
        }

        commentHelper?.bindViews(
                commentView = view.findViewById(R.id.commentView),
                shadowLayer = view.findViewById(R.id.ivShadeBg),
                bottomBar = view.findViewById(R.id.bottomBar)
        )
        // Tapping does nothing until the comment is known. Otherwise it logs the click and opens a
        // reply to the comment.
        view.findViewById<BeautyContentBottomBar>(R.id.bottomBar).setInputCommentClickListener {
            val comment = comment ?: return@setInputCommentClickListener
            EventTracker.logEvent(context, EventName.comment_click, Pair("type", "article"))
            commentHelper?.showReply(comment, null, "article")
        }

        // The page size of 20 matches the size used in fetchPage.
        replyAdapter = PagedListAdapter(20).apply {
            // Replies are sent against commentId, and nothing is sent when it is null.
            setOnReplySent { _, content ->
                commentId?.let { commentHelper?.sendReply(it, content) }
            }
        }
    }

    /**
     * Uses view!!, so it must run while the view exists. The title is set only when replyCount >
     * 0; for example, 3 replies formats comment_details with "3".
     */
    private fun updateToolbarTitle() {
        comment?.let {
            if (it.replyCount > 0) {
                view!!.findViewById<BeautyTouchToolbar>(R.id.toolbar)
                        .setTitle(ResourceStrings.getFormattedString(R.string.comment_details, comment?.replyCount?.toString() ?: 0))
            }
        }
    }

    override fun loadData(data: Bundle?) {
        super.loadData(data)

        if (comment != null) {
            replyAdapter?.addHeader(comment)
        } else {
            commentId?.let {
                // A fetch failure is shown as a toast, and no header is added.
                forumApi.getCommentDetail(it).execute(
                        context,
                        {
                            comment = it.response.data
                            replyAdapter?.addHeader(comment)
                        },
                        { error ->
                            context?.let { UiUtils.showToastMessage(it, error.message) }
                        })
            }
        }

        // The adapter's page requests are routed to loadPage.
        replyAdapter?.setOnPageChanged { loadPage(it) }
        comment?.replies?.let {
            replyAdapter?.setItems(1, buildItems(it, 1))
            // The highlight is posted to run later so the rows just set can be laid out before it
            // looks them up.
            view?.post { highlightReply() }
        }
    }

    private fun highlightReply() {
        if (replyId != null) {
            // Searches from the end for the reply's id and adds 1 when a comment header is set.
            // For example, index 4 becomes position 5.
            var pos = replyAdapter?.items?.indexOfLast { (it as? Comment)?.id == replyId } ?: -1
            if (pos > -1) {
                pos += if (comment == null) 0 else 1

                val viewHolder = (view?.findViewById<RecyclerView>(R.id.rvArticleReplys)?.layoutManager as? LinearLayoutManager)
                        ?.findViewByPosition(pos)
                // findViewByPosition gives null for a row that is not laid out. replyId is then
                // kept, so the next page load tries again.
                if (viewHolder != null) {
                    viewHolder.setBackgroundResource(R.color.color_f9f9f9)
                    // After 300 ms the white background returns and replyId is cleared.
                    viewHolder.postDelayed({
                        viewHolder.setBackgroundResource(R.drawable.article_bg_white)
                        replyId = null
                    }, 300)
                }

            }
        }
    }

    /**
     * The page size of 20 matches the adapter's. The result is null when commentId is missing.
     */
    override fun fetchPage(page: Int) = commentId?.let { api.getCommentReply(it, page, 20) }

    /**
     * Null data is ignored, and hasMore tells the adapter whether more pages follow.
     */
    override fun onPageLoaded(data: PageResult<Comment>?, page: Int) {
        data?.let {
            replyAdapter?.setPage(page, buildItems(it.items, page), it.hasMore)
            view?.post { highlightReply() }
        }
    }

    /**
     * Page 1 with 3 comments yields a ReplyTitle plus 3 items. Page 2 with 3 comments yields just
     * the 3, and an empty page 1 yields an empty list.
     */
    private fun buildItems(comments: List<Comment>, page: Int): List<ListItem> {
        val items = mutableListOf<ListItem>()

        if (comments.isNotEmpty() && page == 1) {
            items += ReplyTitle(ResourceStrings.getStringRes(R.string.reply_section))
        }
        items += comments

        return items.toList()
    }

    /**
     * Hides the loading indicator and shows the error as a toast.
     */
    override fun onLoadError(error: ApiError) {
        replyAdapter?.hideLoading()
        context?.let { UiUtils.showToastMessage(it, error.message) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
        // The dialog is released with the view, and destroyed only in onRelease.
        commentHelper?.release()
    }

    override fun onRelease() {
        commentHelper?.destroy()
        super.onRelease()
    }

    /**
     * Handles reply events only. The target id is the event's replyId, or failing that the parent
     * comment's id. The reply is appended only when the target is the shown comment, but the title
     * is refreshed for any target id.
     */
    @Subscribe
    fun onSendCommentSuccess(event: CommentSentEvent) {
        if (event.type == ListContentType.reply) {
            (event.replyId ?: event.comment.parentComment?.id)?.let {
                if (comment?.id == it) {
                    replyAdapter?.addItem(event.comment)
                }
                updateToolbarTitle()
            }
        }
    }

    companion object Factory {

        private const val KEY_COMMENT = "comment"
        private const val KEY_COMMENT_ID = "comment_id"
        private const val KEY_REPLY_ID = "replyId"

        /**
         * commentId is always stored, while comment and replyId are written only when non-null, so
         * onCreate reads null for them otherwise.
         */
        fun newInstance(commentId: String, comment: Comment?, replyId: String?): CommentDetailFragment {
            return CommentDetailFragment().apply {
                arguments = Bundle().apply {
                    comment?.let { putParcelable(KEY_COMMENT, comment) }
                    putString(KEY_COMMENT_ID, commentId)
                    replyId?.let {
                        putString(KEY_REPLY_ID, replyId)
                    }
                }
            }
        }

    }
}
