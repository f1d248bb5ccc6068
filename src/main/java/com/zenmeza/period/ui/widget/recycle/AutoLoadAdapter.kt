package com.zenmeza.period.ui.widget.recycle

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A RecyclerView adapter that asks for the next page when its last row is bound while more pages
 * exist.
 */
abstract class AutoLoadAdapter : RecyclerView.Adapter<AutoLoadAdapter.BaseViewHolder>() {

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var loadMoreListener: OnLoadMoreListener? = null
    private var loading = false

    var hasMore: Boolean = false

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    /**
     * Called when the requested page has arrived (or failed), so the next one can be asked for.
     */
    fun setLoadFinished() {
        loading = false
    }

    protected fun checkLoadMore(position: Int) {
        if (hasMore && !loading && position == itemCount - 1) {
            loadMoreListener?.let {
                loading = true
                it.onLoadMore()
            }
        }
    }
}
