package unnamed

import com.zenmeza.framework.http.ApiError

/**
 * A failed page load of a list: the loading row shows the failure and a tap on it runs retry.
 */
fun LoadMoreAdapter<*>.showLoadError(error: ApiError, retry: () -> Unit) {
    Logger.d("ListErrors", "load failed: ${error.errorCode} ${error.errorMessage}")
    setOnRetry(retry)
    showLoadError()
}

/** Every item of the list, data and extra items alike, in list order. */
fun BaseListAdapter<*>.forEachItem(block: (Any?) -> Unit) {
    for (position in 0 until getDataCount()) {
        block(getItem(position))
    }
}

/** Shows load failures of the article lists (CursorArticleListFragment) on their adapters. */
object ErrorHandler {
    @JvmStatic
    fun handle(adapter: LoadMoreAdapter<*>, error: ApiError, retry: () -> Unit) {
        adapter.showLoadError(error, retry)
    }
}
