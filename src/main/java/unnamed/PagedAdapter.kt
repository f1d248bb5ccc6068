/*
 * Adds page numbers to BaseListAdapter. Page 1 clears the list, along with its seen keys, before
 * rows are added. Each page then reports whether more data follows.
 */
package unnamed

import com.zenmeza.common.data.model.PageResult

abstract class PagedAdapter<T>(private val pageSize: Int, itemClass: Class<T>) : BaseListAdapter<T>(itemClass) {
    private var currentPage = 0

    var pageListener: ((Int) -> Unit)? = null
        set(pageListener) {
            field = pageListener
            // currentPage is read when the block runs, so the listener receives the page after the
            // current one at that moment.
            postPageChange {
                this.pageListener?.invoke(currentPage + 1)
                onPageLoaded()
            }
        }

    fun setPage(page: Int) {
        currentPage = page
    }

    protected abstract fun onPageLoaded()

    fun addResult(page: Int, data: PageResult<Any>) {
        addData(page, data.items, data.hasMore)
    }

    fun addData(page: Int, data: List<Any>, hasMore: Boolean?) {
        if (page == 1) {
            clear()
        }
        // Without an explicit flag, a nearly full page means more data may follow
        val newHasMore = hasMore ?: (data.size >= pageSize - 5)
        addAll(data)
        currentPage = page
        if (!newHasMore) {
            onNoMoreData()
        } else {
            onHasMoreData()
        }
    }
}
