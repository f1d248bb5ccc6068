/*
 * Shows a paged list of comments in the shared message-list layout, under a toolbar whose back
 * action pops this screen. The adapter asks for pages through loadPage, fetchPage requests that
 * page from the api at 20 items, and onPageLoaded hands the page's items and hasMore flag to the
 * adapter by page number. On failure the adapter's loading indicator is hidden and a toast shows
 * the error.
 */
package com.zenmeza.beautytouch.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.beautytouch.ui.common.PagedListAdapter
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.Comment
import unnamed.ContentNavigator
import unnamed.showToastMessage

/**
 * The message box's comments: comments and replies others left for the user, 20 a page. A tap
 * opens the comment with its replies.
 */
class MyCommentsFragment : BaseListFragment<PageResult<Comment>>() {

    companion object {
        fun newInstance() = MyCommentsFragment()
    }

    private var adapter: PagedListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BeautyTouchToolbar>(R.id.toolbar).apply {
            setBack { pop() }
            setTitle(getString(R.string.art2_comments_title))
        }
        // Uses the same page size, 20, that fetchPage requests.
        adapter = PagedListAdapter(20).apply {
            setOnPageChanged { page -> loadPage(page) }
            // Nothing opens when the fragment is detached; the comment object is passed along with
            // its id.
            setOnItemClick { comment ->
                context?.let { ContentNavigator.openComment(it, comment.id, comment) }
            }
        }
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = view?.findViewById(R.id.srlMessageList)

    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.rvMessageList)

    override fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    override fun fetchPage(page: Int) = AppComponentHolder.getComponent().api.messageBoxesCommentList(page, 20)

    override fun onPageLoaded(result: PageResult<Comment>?, page: Int) {
        // A null result leaves the adapter untouched.
        result?.let { adapter?.setPage(page, it.items, it.hasMore) }
    }

    override fun onLoadError(error: ApiError) {
        adapter?.hideLoading()
        context?.showToastMessage(error.message)
    }
}
