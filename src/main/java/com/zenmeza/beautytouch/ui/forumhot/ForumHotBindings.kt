package com.zenmeza.beautytouch.ui.forumhot

import android.view.View
import android.widget.TextView
import com.zenmeza.beautytouch.widget.FollowView
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.R

/**
 * The binding adapters of the forum's tag and follow rows.
 */
object ForumHotBindings {

    /** A tag's type mark: hidden for a plain tag (type 0), else the hot mark. */
    @JvmStatic
    fun setTypeText(view: TextView, type: Int) {
        view.visibility = if (type == 0) View.GONE else View.VISIBLE
        view.text = if (type == 0) "" else view.context.getString(R.string.forum_tag_hot)
    }

    /** A tag's time, hidden when there is none. */
    @JvmStatic
    fun setTimeText(view: TextView, time: String?) {
        view.text = time.orEmpty()
        view.visibility = if (time.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A list footer: shown while isVisible, and not tappable while loading. */
    @JvmStatic
    fun setFooterState(view: View, isLoading: Boolean?, isVisible: Boolean?) {
        view.visibility = if (isVisible == true) View.VISIBLE else View.GONE
        view.isEnabled = isLoading != true
    }

    /** The follow button of a row: the given user, else the post's author. */
    @JvmStatic
    fun setFollowState(view: FollowView, user: Author?, post: Post?) {
        (user ?: post?.author)?.let { view.bind(it) }
    }

    @JvmStatic
    fun setFollowerCount(view: TextView, count: String?) {
        view.text = count.orEmpty()
    }
}
