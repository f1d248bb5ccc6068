package unnamed

import android.net.Uri
import com.zenmeza.beautytouch.ui.forum.CreateForumFragment
import com.zenmeza.common.ui.login.LoginHelper

/**
 * Opens the new-post editor for a "posts/new" link, once a user is signed in. The link's "tag"
 * query names the topic the post goes to; [from] is the source the editor reports.
 */
object NewTabLauncher {
    fun open(activity: BaseActivity, uri: Uri, from: String) {
        LoginHelper.requireLogin(activity) {
            activity.openFragment(CreateForumFragment.create(from = from, topicTag = uri.getQueryParameter("tag")))
        }
    }
}
