/*
 * Shows a paged article feed of either votes or psychological tests, chosen by the type string
 * passed to newInstance and read back from the arguments in onCreate. The same type picks the
 * toolbar title, the adapter's tag and which forumApi list fetchPage calls, 20 items a page. Pages
 * arrive in onPageLoaded, which rebuilds the list on page 1 and appends otherwise, and a failure
 * shows the adapter's error state plus a toast.
 */
package com.zenmeza.beautytouch.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.beautytouch.ui.article.openArticle
import com.zenmeza.common.data.model.ArticleList
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.showToastMessage

/**
 * The list of votes ("votes") or psychological tests ("psychologicals"), 20 a page. A tap opens
 * the vote or test page.
 */
class InvestigationListFragment : BaseListFragment<ArticleList>() {

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: String) = InvestigationListFragment().apply {
            arguments = Bundle().apply { putString(KEY_TYPE, type) }
        }
    }

    private var type: String? = null
    private var adapter: ArticleFeedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any value other than "votes", including a missing argument (null), is treated as the
        // psychological test list.
        type = arguments?.getString(KEY_TYPE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BeautyTouchToolbar>(R.id.toolbar).apply {
            setBack { pop() }
            setTitle(getString(if (type == "votes") R.string.art2_votes_title else R.string.art2_psychologicals_title))
        }
        // With a null type the string template yields "investigation_null".
        adapter = ArticleFeedAdapter("investigation_$type").apply {
            clickAction = { article -> context?.let { article.openArticle(it) } }
            // A load-more request asks for the page after currentPage.
            setOnLoadMore { loadPage(currentPage + 1) }
        }
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = view?.findViewById(R.id.srlMessageList)

    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.rvMessageList)

    override fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    override fun fetchPage(page: Int) = AppComponentHolder.getComponent().forumApi.let {
        if (type == "votes") it.getVoteList(page, 20) else it.getPsychologicalList(page, 20)
    }

    override fun onPageLoaded(result: ArticleList?, page: Int) {
        val adapter = adapter ?: return
        result ?: return
        // Page 1 replaces the list, so a refresh does not duplicate items; for example page 1
        // clears and adds its items, then page 2 adds after them.
        if (page == 1) {
            adapter.clear()
        }
        adapter.addAll(result.items)
        // hasMore tells the adapter whether further load-more requests can follow.
        if (result.hasMore) adapter.onHasMoreData() else adapter.onNoMoreData()
    }

    override fun onLoadError(error: ApiError) {
        adapter?.showLoadError()
        context?.showToastMessage(error.message)
    }
}
