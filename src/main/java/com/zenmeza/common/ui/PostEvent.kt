package com.zenmeza.common.ui

import com.zenmeza.common.data.model.Post

/**
 * A forum post of the user's: a new one queued for upload ([isUpdate] false), or the uploaded
 * post that replaces the queued one of the same uuid ([isUpdate] true).
 */
class PostEvent(val isUpdate: Boolean, val post: Post) {
    val update: Boolean
        get() = isUpdate

    /** The queued post (same uuid) is gone, replaced by [post]. */
    fun isDeleted(): Boolean = isUpdate
}
