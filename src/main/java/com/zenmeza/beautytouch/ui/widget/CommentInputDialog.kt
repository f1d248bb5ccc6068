package com.zenmeza.beautytouch.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.hwangjr.rxbus.RxBus
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.ui.common.BeautyContentBottomBar
import com.zenmeza.common.ui.CommentSentEvent
import com.zenmeza.framework.http.subscribeWithContext
import unnamed.AppComponentHolder
import unnamed.Comment
import javax.inject.Inject

/**
 * Writes and sends a comment on an article or forum post, or a reply to a comment, in the page's
 * [CommentView]. While the box is open the bottom bar is hidden and the shadow layer covers the
 * page; a tap on the shadow closes the box. A sent comment is posted as [CommentSentEvent].
 */
class CommentInputDialog(private var activity: Activity?) {

    /** What is commented on; the name is the comment_type of the send request. */
    enum class ListContentType { contents, posts, reply }

    @Inject
    lateinit var forumApi: ForumApi

    private var commentView: CommentView? = null
    private var shadowLayer: View? = null
    private var bottomBar: BeautyContentBottomBar? = null

    private var type: ListContentType? = null
    private var targetId: String? = null
    private var replyTo: Comment? = null
    var pageName: String? = null
        private set

    fun attach(activity: Activity) {
        this.activity = activity
        AppComponentHolder.component.inject(this)
    }

    fun attachActivity(activity: Activity) = attach(activity)

    fun bindViews(commentView: CommentView, shadowLayer: View? = null, bottomBar: BeautyContentBottomBar? = null) {
        this.commentView = commentView
        this.shadowLayer = shadowLayer
        this.bottomBar = bottomBar
        commentView.onSend = { send(it) }
        shadowLayer?.setOnClickListener { dismiss() }
    }

    fun bindCommentView(commentView: CommentView, bottomBar: BeautyContentBottomBar? = null) =
            bindViews(commentView, null, bottomBar)

    fun bind(commentView: CommentView, bottomBar: BeautyContentBottomBar? = null) =
            bindViews(commentView, null, bottomBar)

    /** Opens the box for a comment on [targetId] of kind [type]. */
    fun show(type: ListContentType, targetId: String, pageName: String?) {
        this.type = type
        this.targetId = targetId
        this.replyTo = null
        this.pageName = pageName
        open(null)
    }

    /** Opens the box for a comment on the article [articleId]. */
    fun show(articleId: String, pageName: String?) = show(ListContentType.contents, articleId, pageName)

    fun showInput(type: ListContentType, targetId: String, pageName: String?) = show(type, targetId, pageName)

    /** Opens the box for a reply to [comment], addressed to [replyTo] when it is a reply to a reply. */
    fun showReply(comment: Comment, replyTo: Comment?, pageName: String?) {
        this.type = ListContentType.reply
        this.targetId = comment.id
        this.replyTo = replyTo ?: comment
        this.pageName = pageName
        open((replyTo ?: comment).author?.name?.let { "@$it" })
    }

    private fun open(hint: String?) {
        val view = commentView ?: return
        view.setHint(hint)
        view.visibility = View.VISIBLE
        shadowLayer?.visibility = View.VISIBLE
        bottomBar?.visibility = View.GONE
        view.editText.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun send(content: String) {
        val type = type ?: return
        val targetId = targetId ?: return
        if (type == ListContentType.reply) {
            sendReply(replyTo?.id ?: targetId, content)
        } else {
            sendComment(type, targetId, content)
        }
    }

    private fun sendComment(type: ListContentType, targetId: String, content: String) {
        forumApi.sendComment("v1", type.name, targetId, content, false)
                .subscribeWithContext(activity, { result ->
                    result.data.data?.let { sent(CommentSentEvent(type, targetId, it)) }
                })
    }

    /** Sends [content] as a reply to the comment [commentId]. */
    fun sendReply(commentId: String, content: String) {
        forumApi.sendReply(commentId, content, false)
                .subscribeWithContext(activity, { result ->
                    result.data.data?.let { sent(CommentSentEvent(ListContentType.reply, null, it, commentId)) }
                })
    }

    private fun sent(event: CommentSentEvent) {
        commentView?.clear()
        dismiss()
        RxBus.get().post(event)
    }

    /** Closes the box and the keyboard and shows the bottom bar again. */
    fun dismiss() {
        commentView?.let {
            inputMethodManager(it.context)?.hideSoftInputFromWindow(it.windowToken, 0)
            it.visibility = View.GONE
        }
        shadowLayer?.visibility = View.GONE
        bottomBar?.visibility = View.VISIBLE
    }

    fun onPause() = dismiss()

    /** Closes the box and lets go of the page's views. */
    fun release() {
        dismiss()
        commentView?.onSend = null
        commentView = null
        shadowLayer = null
        bottomBar = null
    }

    fun destroy() {
        release()
        activity = null
    }

    fun onDestroy() = destroy()

    private fun inputMethodManager(context: Context) =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
