package com.zenmeza.beautytouch.ui.user

import android.content.Context
import com.hwangjr.rxbus.RxBus
import com.zenmeza.common.data.model.Author
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.showToast
import unnamed.showToastMessage

/**
 * The profile menu's actions on a user: follow or unfollow, block or unblock. Each changes the
 * user's state only when the server agreed, and tells the follow change on the bus as FollowView
 * does.
 */
object UserActions {

    fun toggleFollow(user: Author, context: Context?) {
        val id = user.id ?: return
        val api = AppComponentHolder.getComponent().api
        val follow = user.isFollowing != true
        val request = if (follow) api.friendShipFollow(id) else api.friendShipCancelFollow(id)
        request.request(context, onSuccess = {
            user.isFollowing = follow
            user.followerCount = if (follow) user.followerCount + 1 else user.followerCount - 1
            context?.let { showToast(it, if (follow) R.string.follow_success else R.string.unfollow_success) }
            RxBus.get().post("event_user_follow_change", user)
        }, onFail = { error ->
            context?.let { showToastMessage(it, error.message) }
        })
    }

    fun togglePrivacy(user: Author, context: Context?) {
        val id = user.id ?: return
        val api = AppComponentHolder.getComponent().api
        val block = user.isBlocked != true
        val request = if (block) api.blockUser(id) else api.cancelBlockUser(id)
        request.request(context, onSuccess = {
            user.isBlocked = block
            RxBus.get().post("event_user_follow_change", user)
        }, onFail = { error ->
            context?.let { showToastMessage(it, error.message) }
        })
    }
}
