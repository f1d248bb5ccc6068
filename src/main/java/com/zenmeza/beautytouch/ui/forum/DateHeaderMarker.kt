/*
 * Flags posts that begin a new date, keeping the last date across calls so later pages continue
 * the run; reset() starts over for a fresh first page.
 */
package com.zenmeza.beautytouch.ui.forum

import com.zenmeza.common.data.model.Post
import unnamed.StringUtils

class DateHeaderMarker {

    private var lastDate: String? = null

    fun reset() {
        lastDate = null
    }

    // A date header is shown only where the date differs from the previous post's
    fun markDateHeaders(posts: List<Post>): List<Post> {
        posts.forEach {
            val date = StringUtils.formatDate(it.createdAt)
            it.time = date

            // Dates A, A, B give true, false, true; a blank date never gets a header.
            it.showDateHeader = if (lastDate == null) {
                !date.isNullOrBlank()
            } else if (lastDate != date) {
                !date.isNullOrBlank()
            } else {
                false
            }

            lastDate = date
        }
        return posts
    }
}
