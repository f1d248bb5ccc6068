package com.zenmeza.beautytouch.ui.common

import android.webkit.WebView
import com.zenmeza.period.jsbridge.webview.CustomWebview
import unnamed.ArticleView

/**
 * The object the article web pages reach as "HostApp" (WebViewConfigurator hands this class to
 * WebViewBridge, which offers the pages its public static methods taking a WebView first). The
 * pages also get the request values WebViewConfigurator sets as HostApp's fields.
 *
 * Each call goes to the screen that shows the page: the [ArticleView] the web view is tagged with
 * (ArticleDetailFragment tags its web view with itself). Without one a call does nothing.
 */
class HostJsScope private constructor() {

    companion object {
        private fun articleView(webView: WebView): ArticleView? =
                (webView as? CustomWebview)?.getTagObject() as? ArticleView

        /** The page's share link; a blank one hides the share action. */
        @JvmStatic
        fun setShareUrl(webView: WebView, url: String?) {
            articleView(webView)?.setShareUrl(url)
        }

        @JvmStatic
        fun setBottomBarVisible(webView: WebView, visible: Boolean) {
            articleView(webView)?.setBottomBarVisible(visible)
        }

        /** Whether a video of the page is shown full screen. */
        @JvmStatic
        fun isVideoShowing(webView: WebView): Boolean = articleView(webView)?.isVideoShowing() ?: false

        @JvmStatic
        fun onPageLoadChanged(webView: WebView, isLoading: Boolean) {
            articleView(webView)?.onPageLoadChanged(isLoading)
        }
    }
}
