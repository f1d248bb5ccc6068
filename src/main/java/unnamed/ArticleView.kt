package unnamed

/**
 * What an article page asks of the screen that shows it (ArticleDetailFragment): the share link,
 * the bottom bar, whether a fullscreen video is up, and the page's loading state.
 */
interface ArticleView {
    fun setShareUrl(url: String?)
    fun setBottomBarVisible(visable: Boolean)
    fun isVideoShowing(): Boolean
    fun onPageLoadChanged(isLoading: Boolean)
}
