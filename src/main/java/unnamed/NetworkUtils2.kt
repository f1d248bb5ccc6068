package unnamed

import android.content.Context
import android.webkit.URLUtil

/**
 * Network checks of the image binders (ArticleImageBinder): whether the device is online, and
 * whether an image address can be loaded over the network.
 */
object NetworkUtils2 {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isConnected(context)

    /** True for a non-blank http(s) address. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrBlank() && URLUtil.isNetworkUrl(url)
}
