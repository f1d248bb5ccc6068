package unnamed

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The article page's client: web links load in the page; any other scheme (the app's own links)
 * is handed to AppNavigator, which routes it.
 */
open class ArticleWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        if (scheme == "http" || scheme == "https" || view == null) {
            return false
        }
        AppNavigator.openUrl(view.context, url)
        return true
    }
}
