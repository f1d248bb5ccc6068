package unnamed

/**
 * Page-view tracking of the analytics service, which is not part of this project: a plain
 * stand-in. Pages that ask are tracked, and the end of a page view goes to the log.
 */
object PageTracker {
    fun isPageTracked(): Boolean = true

    fun endPage() {
        Logger.debug("PageTracker", "page view ended")
    }
}
