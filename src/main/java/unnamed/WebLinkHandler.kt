package unnamed

import android.app.Application

/**
 * Named by the DI graph only: built by WebLinkHandlerProviderFactory and handed to
 * ArticlePresenter.
 */
class WebLinkHandler {
    lateinit var application: Application
}
