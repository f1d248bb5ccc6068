package unnamed

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zenmeza.framework.http.ApiError
import com.zenmeza.framework.http.execute
import io.reactivex.Observable
import retrofit2.Response

/**
 * A page holding one paged list: pull-to-refresh reloads page 1, the adapter asks for later pages
 * through [loadPage] (or [onItemPositionChanged]), and each page's response goes to
 * [onPageLoaded], each failure to [onLoadError]. Page numbers start at 1.
 *
 * T is the body of one page's response.
 */
abstract class BaseListFragment<T> : BaseFragment() {

    /** The page shown last, 0 before the first page arrived. */
    var currentPage = 0
        private set

    /** The page whose request is running, 0 when none is. */
    var loadingPage = 0
        private set

    /** Set when a later page added nothing to the list; a refresh clears it. */
    var isLastPage = false
        private set

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    abstract fun getRecyclerView(): RecyclerView?

    abstract fun getAdapter(): RecyclerView.Adapter<*>?

    /** The request of [page], or null when this page can't be asked for. */
    abstract fun fetchPage(page: Int): Observable<Response<T>>?

    /** [result] is the body of [page]'s response. */
    abstract fun onPageLoaded(result: T?, page: Int)

    open fun onLoadError(error: ApiError) {
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        onBindViews(savedInstanceState)
        loadData(savedInstanceState)
    }

    /** Wires the refresh layout and puts the adapter on the list; runs after onViewCreated. */
    open fun onBindViews(savedInstanceState: Bundle?) {
        getSwipeRefreshLayout()?.setOnRefreshListener { loadPage(1) }
        getRecyclerView()?.let { recyclerView ->
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }
            getAdapter()?.let { recyclerView.adapter = it }
        }
    }

    /** The first load of the list: page 1. */
    open fun loadData(data: Bundle?) {
        loadPage(1)
    }

    /** Reloads the list from page 1. */
    fun refresh() {
        getSwipeRefreshLayout()?.isRefreshing = true
        loadPage(1)
    }

    /**
     * Requests [page]. Page 1 replaces the list (a refresh), a later page is asked for only while
     * the list has not reached its end. A request for the page already loading is dropped.
     */
    open fun loadPage(page: Int) {
        if (page > 1 && isLastPage) {
            return
        }
        if (page == loadingPage) {
            return
        }
        val request = fetchPage(page)
        if (request == null) {
            stopRefreshing()
            return
        }
        loadingPage = page
        request.bindToLifecycle(this).execute({
            onPageResult(page, it.data)
        }, {
            onPageFailed(page, it)
        })
    }

    /** The response of [page] arrived with [result]. */
    fun onPageResult(page: Int, result: T?) {
        if (loadingPage == page) {
            loadingPage = 0
        }
        stopRefreshing()
        val countBefore = getAdapter()?.itemCount ?: 0
        if (page == 1) {
            isLastPage = false
        }
        onPageLoaded(result, page)
        currentPage = page
        // A later page that brought no rows is the end of the list.
        if (page > 1 && (getAdapter()?.itemCount ?: 0) <= countBefore) {
            isLastPage = true
        }
    }

    /** The request of [page] failed with [error]; the page can be asked for again. */
    fun onPageFailed(page: Int, error: ApiError) {
        if (loadingPage == page) {
            loadingPage = 0
        }
        stopRefreshing()
        onLoadError(error)
    }

    /** The adapter shows [position]: reaching the last row asks for the next page. */
    fun onItemPositionChanged(position: Int) {
        val count = getAdapter()?.itemCount ?: return
        if (currentPage > 0 && position >= count - 1) {
            loadPage(currentPage + 1)
        }
    }

    private fun stopRefreshing() {
        getSwipeRefreshLayout()?.isRefreshing = false
    }
}
