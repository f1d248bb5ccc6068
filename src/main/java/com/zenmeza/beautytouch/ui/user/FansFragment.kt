/*
 * Shows a paged list of fan messages in the shared message-list layout, under a toolbar whose back
 * action pops this screen. The base list fragment drives loading: the adapter's page listener
 * calls loadPage, fetchPage asks the api for that page at 20 items, and the result comes back to
 * onPageLoaded for the adapter or to onLoadError for a toast. The adapter exists only after
 * onViewCreated, so getAdapter returns null before then.
 */
package com.zenmeza.beautytouch.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.ContentNavigator
import unnamed.FanMessage
import unnamed.showToastMessage

/**
 * The message box's new fans: who followed the user, 20 a page. A tap opens that user's profile.
 */
class FansFragment : BaseListFragment<PageResult<FanMessage>>() {

    companion object {
        fun newInstance() = FansFragment()
    }

    private var adapter: UserListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BeautyTouchToolbar>(R.id.toolbar).apply {
            setBack { pop() }
            setTitle(getString(R.string.art2_fans_title))
        }
        adapter = UserListAdapter().apply {
            pageListener = { page -> loadPage(page) }
            // The second argument is ignored, and nothing opens when the item has no author or the
            // fragment is detached from its context.
            itemClickListener = { item, _ ->
                val author = item.author
                val context = context
                if (author != null && context != null) {
                    ContentNavigator.openUserProfile(context, author)
                }
            }
        }
    }

    /**
     * These lookups return null whenever the fragment has no view, such as before onCreateView.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = view?.findViewById(R.id.srlMessageList)

    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.rvMessageList)

    override fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    override fun fetchPage(page: Int) = AppComponentHolder.getComponent().api.messageBoxesFansList(page, 20)

    override fun onPageLoaded(result: PageResult<FanMessage>?, page: Int) {
        // A null result leaves the list unchanged.
        result?.let { adapter?.addResult(page, it) }
    }

    override fun onLoadError(error: ApiError) {
        context?.showToastMessage(error.message)
    }
}
