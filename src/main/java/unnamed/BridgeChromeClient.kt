package unnamed

import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * A WebChromeClient that offers the static methods of bridgeClass to the page as the JavaScript
 * object jsInterfaceName (through WebViewBridge): the script is injected while the page loads,
 * and the page's calls arrive as prompt() messages. Only pages whose host is in allowedHosts get
 * the bridge; with no host list every page does.
 */
open class BridgeChromeClient(
    jsInterfaceName: String?,
    bridgeClass: Class<*>?,
    headerMap: Map<String, String?>?,
    private val allowedHosts: List<String?>?
) : WebChromeClient() {

    private val bridge: WebViewBridge? = if (jsInterfaceName != null && bridgeClass != null) {
        WebViewBridge(jsInterfaceName, bridgeClass,
            headerMap?.entries?.filter { it.value != null }?.associate { it.key to it.value!! })
    } else {
        null
    }

    private var injected = false

    private fun isAllowed(url: String?): Boolean {
        val hosts = allowedHosts?.filterNotNull() ?: return true
        val host = url?.let { Uri.parse(it).host } ?: return false
        return hosts.isEmpty() || hosts.any { host == it || host.endsWith(".$it") }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val script = bridge?.injectedJs
        // Injected once per page, when a quarter of it has loaded, and again at the end in case
        // the page replaced its window object.
        if (newProgress <= 25) {
            injected = false
        } else if (script != null && isAllowed(view.url) && (!injected || newProgress >= 100)) {
            view.loadUrl(script)
            injected = true
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?,
                            result: JsPromptResult): Boolean {
        val bridge = this.bridge
        if (bridge != null && message != null && isAllowed(url)) {
            result.confirm(bridge.handleJsonCall(view, message))
            return true
        }
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }
}
