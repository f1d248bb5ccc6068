/*
 * Sends deep-link Uris to screens. The Uri host picks one registered action, path segments pick
 * the target inside it, and query parameters carry ids, tags or encoded urls. Actions are
 * registered in init through on, which replaces any earlier action for the same host. Because the
 * base init runs before a subclass's init, a subclass that registers the same hosts overrides
 * these defaults. route applies a home-screen check and an optional login check before it runs the
 * action, and the actions either open fragments on the activity or post RxBus events.
 */
package unnamed

import android.net.Uri
import com.zenmeza.beautytouch.ui.article.ArticleDetailFragment
import com.zenmeza.beautytouch.ui.forum.ForumTagFragment
import com.zenmeza.beautytouch.ui.user.FansFragment
import com.zenmeza.beautytouch.ui.user.InvestigationListFragment
import com.zenmeza.beautytouch.ui.user.MyCommentsFragment
import com.zenmeza.beautytouch.ui.user.PostInviteFragment
import com.zenmeza.beautytouch.ui.user.SystemMessageFragment
import com.hwangjr.rxbus.RxBus

abstract class DeepLinkRouter {

    /**
     * Pairs a Uri host with the action to run for it; route compares only the host.
     */
    protected data class NavigatorItem(val host: String, val action: (BaseActivity, Uri) -> Unit)

    /**
     * Holds at most one item per host, because addRoute removes the old entry before it adds the
     * new one.
     */
    private val routes: MutableSet<NavigatorItem> = mutableSetOf()

    init {
        /**
         * Needs a url query parameter holding a Base64 value; if the parameter is missing or
         * decodes to null, nothing opens.
         */
        on("open_browser") { activity, it ->
            val encodedUrl = it.getQueryParameter("url")
            if (encodedUrl != null) {
                Base64Decoder.decodeBase64(encodedUrl)?.apply {
                    activity.openLink(this)
                }
            }
        }
        /**
         * The first path segment becomes the browser page id; a path with no segment, or one
         * starting with tag_list, opens nothing.
         */
        on("article_pgcs") { activity, it ->
            val host = firstPathSegment(it)
            if (host != "tag_list") {
                host?.let { segment ->
                    val url = it.getQueryParameter("url")?.let { Base64Decoder.decodeBase64(it) }
                    activity.openFragment(BrowserFragmentLauncher.create(url, segment, null))
                }
            }
        }
        on("evaluate_us") { activity, it ->
            AndroidUtils.rateApp(activity)
        }
        on("feedback") { activity, it ->
            FeedbackHelper.shareFeedback(activity)
        }
        on("home") { activity, it ->
        }
        /**
         * Forwards the type query parameter as a string on the event_open_home_tab RxBus event.
         */
        on("finding") { activity, it ->
            val index = it.getQueryParameter("type")
            if (index != null) {
                RxBus.get().post("event_open_home_tab", index)
            }
        }
        /**
         * A missing or unknown first segment falls through the when and does nothing.
         */
        on("message_box") { activity, it ->
            when (firstPathSegment(it)) {
                "system_messages" -> {
                    activity.openFragment(SystemMessageFragment.newInstance())
                }
                "fans" -> {
                    activity.openFragment(FansFragment.newInstance())
                }
                "app_post_invites" -> {
                    activity.openFragment(PostInviteFragment.newInstance())
                }
                "comments" -> {
                    activity.openFragment(MyCommentsFragment.newInstance())
                }
            }
        }
        on("comments") { activity, it ->
            firstPathSegment(it)?.let {
                ContentNavigator.openComment(activity, it)
            }
        }
        /**
         * For example, posts/tag_list?tag=x opens the tag list for x, posts/new opens the new tab,
         * and posts/123 opens post 123 through ContentNavigator.
         */
        on("posts") { activity, it ->
            val host = firstPathSegment(it)
            when (host) {
                "tag_list" -> {
                    (it.getQueryParameter("tag"))?.let {
                        activity.openFragment(ForumTagFragment.newInstance(it))
                    }
                }
                "new" -> {
                    NewTabLauncher.open(activity, it, from = "router")
                }
                "idol" -> {
                    // Unlike the finding route, this posts the whole Uri, not a string, on
                    // event_open_home_tab.
                    RxBus.get().post("event_open_home_tab", it)
                }
                else -> firstPathSegment(it)?.let {
                    ContentNavigator.openPost(activity, it, from = "router")
                }
            }
        }
        /**
         * For example, app_investigations/votes/42 opens browser page 42 with the decoded url.
         * app_investigations/votes, with no second segment, opens the votes list.
         */
        on("app_investigations") { activity, it ->
            val host = it.pathSegments.getOrNull(0)
            if (host != null) {
                val index = secondPathSegment(it)
                if (index != null) {
                    val url = it.getQueryParameter("url")?.let { Base64Decoder.decodeBase64(it) }
                    activity.openFragment(BrowserFragmentLauncher.create(url = url, internalHtmlPageId = index))
                } else {
                    when (host) {
                        "votes" -> {
                            activity.openFragment(InvestigationListFragment.newInstance("votes"))
                        }
                        "psychologicals" -> {
                            activity.openFragment(InvestigationListFragment.newInstance("psychologicals"))
                        }
                    }
                }
            }
        }
        /**
         * Posts only when information_kind_id is present and FeedbackHelper.isHomeEnabled returns
         * true for the activity.
         */
        on("recomment_list") { activity, it ->
            val index = it.getQueryParameter("information_kind_id")
            if (index != null && FeedbackHelper.isHomeEnabled(activity)) {
                RxBus.get().post("event_recommend_list_label", index)
            }
        }
        on("videos") { activity, it ->
            firstPathSegment(it)?.let {
                activity.openFragment(ArticleDetailFragment.newInstance(articleId = it))
            }
        }
    }

    /**
     * Drops the Uri when FeedbackHelper.hasHomeFragment is false, or when need_user_token equals
     * "1" and no user is logged in. Otherwise it runs the action whose host equals uri.host, and a
     * Uri with no matching host is ignored.
     */
    fun route(baseSupportActivity: BaseActivity, uri: Uri) {
        if (!FeedbackHelper.hasHomeFragment(baseSupportActivity)) {
            return
        }
        val needToken = uri.getQueryParameter("need_user_token") == "1"
        if (needToken && !UserHelper.getInstance().isLoggedIn) {
            return
        }
        routes.firstOrNull { it -> it.host == uri.host }?.action?.invoke(baseSupportActivity, uri)
    }

    /**
     * Same as addRoute; both are protected, so subclasses can register their own hosts.
     */
    protected fun on(host: String, action: (BaseActivity, Uri) -> Unit) {
        addRoute(host, action)
    }

    protected fun addRoute(host: String, action: (BaseActivity, Uri) -> Unit) {
        routes.removeAll { it -> it.host == host }
        routes.add(NavigatorItem(host, action))
    }

    /**
     * Both return null when the path has fewer segments than the index needs, including an empty
     * path.
     */
    private fun firstPathSegment(uri: Uri): String? = uri.pathSegments?.getOrNull(0)
    private fun secondPathSegment(uri: Uri): String? = uri.pathSegments?.getOrNull(1)
}
