/*
 * Shows the user's read history as a paged, swipe-refreshable list. fetchPage requests 20 items
 * per page. onPageLoaded runs each response through ReadCountMapper for count text and new flags,
 * then the adapter replaces the rows on page 1 or appends later pages. The mapper's previous-id
 * state spans pages, so it is reset whenever page 1 is requested. Tapping a row opens the article
 * and records a click event.
 */
package com.zenmeza.beautytouch.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.openArticle
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.common.data.model.Article
import com.zenmeza.common.data.model.ReadHistory
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import javax.inject.Inject
import retrofit2.Response
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.BehaviorTracker
import unnamed.PagedAdapter
import io.reactivex.Observable
import unnamed.showToastMessage

class ReadHistoryFragment : BaseListFragment<ReadHistory>() {

    companion object {
        fun newInstance(): ReadHistoryFragment {
            return ReadHistoryFragment()
        }
    }

    @Inject
    lateinit var api: Api
    private var adapter: ReadHistoryAdapter? = null
    /**
     * Lives as long as the fragment, so the new-item comparison carries from one page to the next.
     */
    private val mapper = ReadCountMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_read_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<BeautyTouchToolbar>(R.id.toolbar).setBack { this.navigateBack() }
        requireView().findViewById<BeautyTouchToolbar>(R.id.toolbar).setTitle(getString(R.string.text_read_history))
        // The adapter stays null until the view is created, so getAdapter returns null before
        // then.
        adapter = ReadHistoryAdapter("article_read_history_tag").apply {
            clickAction = { article ->
                context?.let { article.openArticle(it) }
                trackItemClick(article)
            }
            // Reports the position of each bound row to onItemPositionChanged.
            setPositionListener { position ->
                this@ReadHistoryFragment.onItemPositionChanged(position)
            }
        }
    }

    private fun trackItemClick(article: Article) {
        // Articles without a content id or kind still open but are not tracked.
        val id = article.contentId ?: return
        val kind = article.kind ?: return
        BehaviorTracker.getInstance().trackEvent(
                "click", id, kind.value)
    }

    override fun fetchPage(page: Int): Observable<Response<ReadHistory>> {
        if (page == 1) {
            // A fresh first page must not compare its first item with the last item of the
            // previous list.
            mapper.reset()
        }
        return api.getReadHistory(page, 20)
    }

    override fun onPageLoaded(result: ReadHistory?, page: Int) {
        result?.let {
            // A null result leaves the list unchanged, and hasMore decides whether the adapter
            // expects another page.
            adapter?.loadPage(page, mapper.bindItems(it), it.hasMore)
        }
    }

    override fun onLoadError(error: ApiError) {
        context?.showToastMessage(error.message)
    }

    /**
     * Looked up on each call, so it returns null once the view is gone.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return view?.findViewById(R.id.srlReadHistoryList)
    }

    override fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.rvReadHistoryList)
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }
}
