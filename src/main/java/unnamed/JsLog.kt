package unnamed

import android.util.Log

/**
 * Log of the JavaScript bridge (WebViewBridge, JsCallback), under one tag.
 */
object JsLog {
    private const val TAG = "JsBridge"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
