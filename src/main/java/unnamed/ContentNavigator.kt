/*
 * Builds detail fragments for user profiles, posts and comments, and hands each one to
 * launchFragmentFromContext with the given context.
 */
package unnamed

import android.content.Context
import com.zenmeza.beautytouch.ui.article.CommentDetailFragment
import com.zenmeza.beautytouch.ui.forum.ForumDetailFragment
import com.zenmeza.beautytouch.ui.forum.UserProfileFragment
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Post

object ContentNavigator {
    fun openUserProfile(context: Context, user: Author) {
        // An author without a userId is ignored, because the profile fragment is built from that
        // id.
        user.userId?.let {
            launchFragmentFromContext(context, UserProfileFragment.newInstance(it, user))
        }
    }

    /**
     * Only postId is required; the preloaded post and showComments are passed on to
     * ForumDetailFragment.newInstance.
     */
    fun openPost(context: Context, postId: String, `object`: Post? = null, showComments: Boolean = false, from: String = "other") {
        launchFragmentFromContext(context, ForumDetailFragment.newInstance(postId, `object`, showComments))
    }

    /**
     * draft and object default to null, so a bare comment id is enough, which is how the deep link
     * router calls it.
     */
    fun openComment(context: Context, commentId: String, `object`: Comment? = null, draft: String? = null) {
        launchFragmentFromContext(context, CommentDetailFragment.newInstance(commentId, `object`, draft))
    }

}
