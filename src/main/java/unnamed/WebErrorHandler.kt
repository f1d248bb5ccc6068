package unnamed

import com.zenmeza.framework.http.ApiError

/**
 * A failed page load of a list: the list's loading row shows the failure, and a tap on it runs
 * retry.
 */
object WebErrorHandler {
    fun handle(adapter: LoadMoreAdapter<*>?, error: ApiError, retry: () -> Unit) {
        Logger.debug("WebErrorHandler", "load failed: ${error.errorCode} ${error.message}")
        adapter ?: return
        adapter.setOnRetry(retry)
        adapter.showLoadError()
    }
}
