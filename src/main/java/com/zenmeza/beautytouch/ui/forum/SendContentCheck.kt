/*
 * Answers whether a tag has a non-empty send URL to open.
 */
package com.zenmeza.beautytouch.ui.forum

import unnamed.PostTag

internal class SendContentCheck(val detail: PostTag) : () -> Boolean {
    override fun invoke(): Boolean {
        return !detail.sendUrl.isNullOrEmpty()
    }
}
