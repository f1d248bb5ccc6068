/*
 * Sends a GET to the tracking url on OkHttp's own threads and returns at once; a malformed url is
 * logged and dropped, a failed call is logged, and a reply is closed unread.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Reports an ad impression by requesting the ad's tracking url; the answer is not read.
 */
object AdTracker {

    /**
     * One client, made on the first report and shared by all later ones.
     */
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun report(trackingUrl: String) {
        val request = try {
            Request.Builder().url(trackingUrl).build()
        } catch (e: IllegalArgumentException) {
            Logger.logThrowable(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.logThrowable(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
