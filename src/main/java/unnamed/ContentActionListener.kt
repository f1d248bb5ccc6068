/*
 * Declares a handleAction overload for each article-list, forum and user-center fragment class,
 * with no return value. The overload that runs is chosen at compile time from the argument's
 * declared type, so a fragment passed through a reference typed as a base class reaches that
 * class's overload, not its own. A fragment can obtain an implementation through
 * Fragment.getListener, which returns the hosting BaseActivity's activityComponent.
 */
package unnamed

import com.zenmeza.beautytouch.ui.article.ArticleListFragment
import com.zenmeza.beautytouch.ui.article.BaseArticleListFragment
import com.zenmeza.beautytouch.ui.article.CursorArticleListFragment
import com.zenmeza.beautytouch.ui.article.RecommendArticleFragment
import com.zenmeza.beautytouch.ui.article.SelectedArticleFragment
import com.zenmeza.beautytouch.ui.forum.AbstractForumFragment
import com.zenmeza.beautytouch.ui.forum.ForumPostListFragment
import com.zenmeza.beautytouch.ui.forum.ForumTagPostListFragment
import com.zenmeza.beautytouch.ui.forum.ForumTopicListFragment
import com.zenmeza.beautytouch.ui.forum.HotTopicFragment
import com.zenmeza.beautytouch.ui.forum.IdolForumFragment
import com.zenmeza.beautytouch.ui.user.UserCenterFragment
import com.zenmeza.beautytouch.ui.user.UserHomeFragment

interface ContentActionListener {
    fun handleAction(fragment : ArticleListFragment)
    fun handleAction(fragment : BaseArticleListFragment)
    fun handleAction(fragment : CursorArticleListFragment)
    fun handleAction(fragment : RecommendArticleFragment)
    fun handleAction(fragment : SelectedArticleFragment)

    /**
     * AbstractForumFragment and BaseArticleListFragment have overloads of their own, so code
     * holding only such a base reference can still call handleAction.
     */
    fun handleAction(fragment : AbstractForumFragment)
    fun handleAction(fragment : ForumTagPostListFragment)
    fun handleAction(fragment : ForumPostListFragment)
    fun handleAction(fragment : IdolForumFragment)
    fun handleAction(fragment : HotTopicFragment)
    fun handleAction(fragment : ForumTopicListFragment)

    fun handleAction(fragment : UserCenterFragment)
    fun handleAction(fragment : UserHomeFragment)
}
