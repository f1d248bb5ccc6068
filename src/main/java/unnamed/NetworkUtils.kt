package unnamed

import android.content.Context
import android.net.ConnectivityManager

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
}
