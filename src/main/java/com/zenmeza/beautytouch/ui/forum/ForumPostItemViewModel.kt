/*
 * Holds the observable state and click handlers for one data-bound forum post row. Every handler
 * and label getter reads the current `post` LiveData value, and each one does nothing, or falls
 * back to a default, when that value is null. The alias properties return the same LiveData
 * objects as the flags they wrap, so a write through either name reaches the same holder. The
 * delete and re-upload actions return early when the post's `isFollowed` flag is true. Re-upload
 * posts the changed post again so bound views refresh before the sync service starts.
 */
package com.zenmeza.beautytouch.ui.forum

import android.arch.lifecycle.MutableLiveData
import android.view.View
import com.zenmeza.beautytouch.services.ForumPostSyncService
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.ContentNavigator
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.createAlertBuilderWithTitle
import unnamed.setPositiveNegativeButtons
import unnamed.showToast
import unnamed.stringRes

class ForumPostItemViewModel {
    val post = MutableLiveData<Post>()
    val loading = MutableLiveData<Boolean>()
    val deleting = MutableLiveData<Boolean>()
    val pinned = MutableLiveData<Boolean>()

    val favorited = MutableLiveData<Boolean>()
    val reported = MutableLiveData<Boolean>()

    /**
     * The names the post item's binding reads for the flags ForumPostAdapter sets: comments shown
     * (loading), images shown (favorited), author shown (reported), likes on (deleting); and the
     * text's line count (displayMode).
     */
    val commentEnabled: MutableLiveData<Boolean>
        get() = loading
    val liked: MutableLiveData<Boolean>
        get() = favorited
    val followed: MutableLiveData<Boolean>
        get() = reported
    val likeEnabled: MutableLiveData<Boolean>
        get() = deleting
    val maxLines: Int
        get() = displayMode

    var author: Author? = null
    /**
     * Passed as the `from` argument of `openTopic` when no `clickListener` is set. It keeps
     * "other" unless changed.
     */
    var sourceType = "other"
    /**
     * Read by the binding through `maxLines`. The default is 3 lines.
     */
    var displayMode = 3

    /**
     * A null post or a null `isFollowed` falls to the second string, the same as false.
     */
    val favoriteLabel: String
        get() = if (post.value?.isFollowed == true) R.string.label_topic_subscribed.stringRes() else R.string.label_subscribe.stringRes()

    val followLabel: String
        get() = if (post.value?.isFollowed == true) R.string.label_subscribed.stringRes() else R.string.label_follow.stringRes()

    var tagClickListener: ((String, View) -> Unit)? = null
    var clickListener: View.OnClickListener? = null

    /**
     * A set `clickListener` fully replaces the default action, so the topic is not opened as well.
     */
    fun onItemClick(v: View) {
        if (clickListener == null) {
            post.value?.also { it.openTopic(v.context, from = sourceType) }
        } else {
            clickListener?.onClick(v)
        }
    }

    fun onUserClick(v: View) {
        post.value?.also {
            // An anonymous post shows the toast even when it has an author. A non-anonymous post
            // with a null author does nothing.
            if (!it.anonymous) {
                it.author?.also { ContentNavigator.openUserProfile(v.context, it) }
            } else {
                showToast(v.context, R.string.message_anonymous_profile_warning)
            }
        }
    }

    fun onShareClick(v: View) {
        post.value?.also {
            it.showForumPostMenu(v)
        }
    }

    fun onContentClick(v: View) {
        // Hands the post's `cellId`, not any tag text, to `tagClickListener`. Nothing happens if
        // either is null.
        post.value?.cellId?.also {
            tagClickListener?.invoke(it, v)
        }
    }

    fun onTopicClick(v: View) {
        // The event is tracked before the url check, so it is logged even when the tag or its url
        // is null.
        EventTracker.track(v.context, EventName.forum_tag_click, "type" to "list")
        post.value?.tag?.url?.also {
            AppNavigator.openUrl(v.context, it)
        }
    }

    fun onDeleteClick(v: View) {
        if (post.value?.isFollowed == true) return
        createAlertBuilderWithTitle(v.context, R.string.dialog_title_confirm_delete.stringRes()).setPositiveNegativeButtons(onPositive = {
            post.value?.apply {
                uuid?.also {
                    AppComponentHolder.getComponent().getForumSyncManager().removeTasksByUuid(it)
                }
            }
            RxBus.get().post("event_user_delete_fail_forum_post", post.value?.uuid)
        })
    }

    // Marks the post for upload again and restarts the sync service.
    fun onReportClick(v: View) {
        if (post.value?.isFollowed == true) return
        post.value?.apply {
            uploading = true
            failed = false
        }
        // Sets the same mutated object again so that observers are notified of the changed fields.
        // `postValue` delivers asynchronously on the main thread.
        post.postValue(post.value)
        ForumPostSyncService.start(v.context, post.value?.uuid)
    }

}
