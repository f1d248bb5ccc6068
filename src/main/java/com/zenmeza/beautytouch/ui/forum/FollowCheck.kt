/*
 * Answers whether a tag is followed, treating a null flag as not followed.
 */
package com.zenmeza.beautytouch.ui.forum

import unnamed.PostTag

internal class FollowCheck(val detail: PostTag) : () -> Boolean {
    override fun invoke(): Boolean {
        return detail.followed == true
    }
}
