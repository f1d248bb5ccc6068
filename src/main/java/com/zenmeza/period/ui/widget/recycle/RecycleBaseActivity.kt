package com.zenmeza.period.ui.widget.recycle

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenmeza.period.base.BaseActivity

/**
 * A screen holding one paged list: pull-to-refresh and [refreshData] load page 1 again, the
 * adapter asks for the next page when its last row shows while more pages exist. Subclasses
 * request a page in [loadPage] and hand it to [showPage], or a failure to [handleError].
 */
abstract class RecycleBaseActivity<T, VH : AutoLoadAdapter.BaseViewHolder> : BaseActivity() {

    private var adapter: ItemAdapter<T, VH>? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var loadingPage = 0

    /** The last page shown, 0 before the first one arrived. */
    var currentPage = 0
        private set

    /** The rows on the list; after changing them, notify the adapter. */
    val items: MutableList<T>
        get() = adapter?.items ?: ArrayList()

    /** Requests [page] of [pageSize] rows, then calls [showPage] or [handleError]. */
    abstract fun loadPage(page: Int, pageSize: Int)

    /** Wires the list's views; [emptyView] shows when page 1 is empty, [errorView] when it failed. */
    fun setupList(recyclerView: RecyclerView, refreshLayout: SwipeRefreshLayout?, adapter: ItemAdapter<T, VH>,
                  emptyView: View?, errorView: View?) {
        this.adapter = adapter
        this.refreshLayout = refreshLayout
        this.emptyView = emptyView
        this.errorView = errorView
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
        }
        recyclerView.adapter = adapter
        refreshLayout?.setOnRefreshListener {
            loadingPage = 1
            loadPage(1, PAGE_SIZE)
        }
        adapter.setOnLoadMoreListener(object : AutoLoadAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                loadingPage = currentPage + 1
                loadPage(currentPage + 1, PAGE_SIZE)
            }
        })
        errorView?.setOnClickListener { refreshData() }
    }

    /** Loads the list again from page 1. */
    fun refreshData() {
        refreshLayout?.isRefreshing = true
        loadingPage = 1
        loadPage(1, PAGE_SIZE)
    }

    /**
     * Shows [page] with its [pageItems]: page 1 replaces the rows, a later page adds to them. A
     * page shorter than [PAGE_SIZE] is the last one. [success] false keeps the rows and shows the
     * error view when there are none.
     */
    fun showPage(page: Int, pageItems: List<T>, success: Boolean) {
        val adapter = adapter ?: return
        if (success && page > 1 && page != loadingPage) return
        refreshLayout?.isRefreshing = false
        adapter.setLoadFinished()
        if (success) {
            // pageItems may be the adapter's own list: copy it before clearing.
            val rows = ArrayList(pageItems)
            if (page <= 1) {
                adapter.items.clear()
            }
            adapter.items.addAll(rows)
            adapter.hasMore = rows.size >= PAGE_SIZE
            currentPage = page
            loadingPage = 0
            adapter.notifyDataSetChanged()
        }
        errorView?.visibility = if (!success && adapter.items.isEmpty()) View.VISIBLE else View.GONE
        emptyView?.visibility = if (success && adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A request failed: the list stays as it is; [showMessage] also tells the user [message]. */
    fun handleError(errorCode: Int, httpCode: Int, message: String?, showMessage: Boolean) {
        showPage(currentPage, emptyList(), false)
        if (showMessage) {
            showError(message)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
