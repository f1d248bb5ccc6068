package com.zenmeza.common.ui

import com.zenmeza.beautytouch.ui.widget.CommentInputDialog.ListContentType
import unnamed.Comment

/**
 * [comment] was sent on the content [articleId] (an article or a forum post) of kind [type]; a
 * reply also names the comment it answers, [replyId].
 */
class CommentSentEvent(val type: ListContentType, val articleId: String?, val comment: Comment,
                       val replyId: String? = null) {
    val commentId: String
        get() = comment.id
}

typealias SendCommentEvent = CommentSentEvent

typealias CommentSendEvent = CommentSentEvent
