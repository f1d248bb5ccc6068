package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

/**
 * A page showing the web page of its "url" argument, under a bar as high as the status bar that
 * the host hides while it shows the page full screen.
 */
open class WebFragment : BaseFragment() {

    private var statusBar: View? = null
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val bar = View(context)
        val web = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        statusBar = bar
        webView = web
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)))
            addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_URL)
        val restored = savedInstanceState != null && webView?.restoreState(savedInstanceState) != null
        if (!restored && url != null) {
            webView?.loadUrl(url)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /** Shows or hides the bar over the status bar. */
    fun setStatusBarVisible(visible: Boolean) {
        statusBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** When the web page has a page to go back to, goes back to it and returns true. */
    fun canGoBack(): Boolean {
        val web = webView ?: return false
        if (!web.canGoBack()) {
            return false
        }
        web.goBack()
        return true
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        statusBar = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String): WebFragment = WebFragment().apply {
            arguments = Bundle().apply { putString(KEY_URL, url) }
        }
    }
}
