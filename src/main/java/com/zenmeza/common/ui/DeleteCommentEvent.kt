package com.zenmeza.common.ui

/**
 * Posted on "event_delete_comment" after comment [commentId] on the content [articleId] (an
 * article or a forum post) was deleted.
 */
class DeleteCommentEvent(val commentId: String?, val articleId: String?)

typealias CommentDeletedEvent = DeleteCommentEvent

typealias CommentDeleteEvent = DeleteCommentEvent
