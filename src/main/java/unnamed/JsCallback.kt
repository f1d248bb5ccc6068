package unnamed

import android.webkit.WebView
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * A JavaScript function handed to a WebViewBridge method (argument type "function"): the page's
 * injectApp keeps it in its queue under [index]; apply() calls it back through
 * `<injectedName>.callback(index, keep, args...)`. Unless [isPermanent], the page drops it after
 * the first call.
 */
class JsCallback(webView: WebView, private val injectedName: String, private val index: Int) {
    private val webViewRef = WeakReference(webView)

    var isPermanent = false

    fun apply(vararg args: Any?) {
        val webView = webViewRef.get() ?: return
        val script = StringBuilder("javascript:").append(injectedName).append(".callback(")
            .append(index).append(",").append(isPermanent)
        for (arg in args) {
            script.append(",")
            when (arg) {
                null -> script.append("null")
                is String -> script.append(JSONObject.quote(arg))
                else -> script.append(arg.toString())
            }
        }
        script.append(")")
        JsLog.log(script.toString())
        webView.post { webView.loadUrl(script.toString()) }
    }
}
