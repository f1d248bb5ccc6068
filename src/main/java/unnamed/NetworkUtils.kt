package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.URLUtil

object NetworkUtils {

    @JvmStatic
    val instance: NetworkUtils
        get() = this

    fun getActiveNetworkInfo(context: Context) = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    fun isConnected(context: Context): Boolean {
        val networkInfo = getActiveNetworkInfo(context)
        return networkInfo?.isConnected == true
    }

    fun isWifiConnected(context: Context): Boolean {
        val networkInfo = getActiveNetworkInfo(context)
        // Needs both a connected state and the Wi-Fi type; no active network counts as not
        // connected.
        return networkInfo?.isConnected == true && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Network checks of the image binders (ArticleImageBinder): whether the device is online, and
     * whether an image address can be loaded over the network.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isConnected(context)

    /** True for a non-blank http(s) address. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrBlank() && URLUtil.isNetworkUrl(url)
}
