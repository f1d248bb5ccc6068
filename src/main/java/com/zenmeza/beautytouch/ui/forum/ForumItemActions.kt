package com.zenmeza.beautytouch.ui.forum

import android.view.View
import com.zenmeza.beautytouch.ui.widget.IconTextButton
import com.zenmeza.common.data.model.Post

/**
 * The like, share and reply actions of a post row (ForumItemBindingImpl and the post bindings):
 * which of them are offered, and what a tap does.
 */
class ForumItemActions {
    var post: Post? = null

    var isShowShare = true

    var isShowComment = true

    var isShowZan = true

    /** Where the row is shown, for the opened post ("forum", "article", ...). */
    private var source = "other"

    fun setSource(source: String) {
        this.source = source
    }

    /** Likes or unlikes the post; zan shows the new state and count. */
    fun onZanClick(anchor: View, zan: IconTextButton) {
        post?.toggleLike(anchor, zan)
    }

    fun onShareClick(view: View) {
        post?.shareForumPost(view)
    }

    /** Opens the post at its comments. */
    fun onCommentClick(view: View) {
        post?.openTopic(view.context, from = source)
    }
}
