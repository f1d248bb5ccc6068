/*
 * Fills the JsBridgeWebView.BridgeConfig that ArticleDetailFragment passes in through
 * webView.configure. It sets the labels for the album and camera picker items, exposes HostJsScope
 * to pages as "HostApp", and sets the allowed hosts and a header map of app, OS, language and
 * device values read when the method runs.
 */
package unnamed

import android.os.Build
import com.zenmeza.beautytouch.ui.common.HostJsScope
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import com.zenmeza.period.jsbridge.webview.JsBridgeWebView

object WebViewConfigurator {
    fun configure(config: JsBridgeWebView.BridgeConfig) {

        config.firstItemLabel = getStringRes(R.string.com_uwin_period_select_by_album)
        config.secondItemLabel = getStringRes(R.string.com_uwin_period_select_by_camera)

        config.bridgeClass = HostJsScope::class.java
        config.jsInterfaceName = "HostApp"

        // The host list holds a single entry whose value is chosen by BuildConfig.DEBUG.
        config.allowedHosts = listOf(if (BuildConfig.DEBUG) "webapp.example" else "")

        config.headerMap = mapOf(
                "app_name" to getStringRes(R.string.app_name),
                "reserved_device_app_version" to "3.3.1",
                "reserved_device_os_version" to Build.VERSION.RELEASE,
                "reserved_device_os_type" to "android",
                "reserved_selected_language" to LanguageHelper.getSavedLanguage(AppComponentHolder.getApplication()),
                "reserved_device_unique_id" to DeviceUtils.getDeviceUniqueId(AppComponentHolder.getApplication()),
                "device_model" to Build.MODEL,
                "reserved_current_app" to "info"
        )
    }
}
