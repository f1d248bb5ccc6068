package com.zenmeza.beautytouch.ui.common

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.period.R
import unnamed.Comment
import unnamed.ListItem
import unnamed.ReplyTitle

/**
 * The replies of a comment (CommentDetailFragment): the comment itself as the header row, then
 * the paged rows, a [ReplyTitle] over the replies and the replies ([Comment]s). Rows are unique by
 * the comment id.
 */
class PagedListAdapter(pageSize: Int) : unnamed.PagedListAdapter<ListItem>(pageSize, { item ->
    when (item) {
        is Comment -> item.id
        is ReplyTitle -> "title:" + item.title
        else -> item.toString()
    }
}) {
    private var header: Comment? = null
    private var replySentAction: ((Comment, String) -> Unit)? = null
    private var itemClickAction: ((Comment) -> Unit)? = null

    override val headerCount: Int
        get() = if (header != null) 1 else 0

    /** The rows below the header. */
    val items: List<ListItem>
        get() = getItemsView().toList()

    override fun isPagingEnabled(): Boolean = true

    /** Shows [comment] above the replies; null shows no header. */
    fun addHeader(comment: Comment?) {
        header = comment
        notifyDataSetChanged()
    }

    /** [action] gets each next page to load. */
    fun setOnPageChanged(action: (Int) -> Unit) {
        pageListener = action
    }

    /** Replaces the rows with [items] as [page]. */
    fun setItems(page: Int, items: List<ListItem>) = replaceData(page, items)

    /** Adds [items] as [page] (page 1 replaces the rows); [hasMore] false ends the list. */
    fun setPage(page: Int, items: List<ListItem>, hasMore: Boolean?) = addData(page, items, hasMore)

    /** [action] sends a reply (its text) to a comment of the list. */
    fun setOnReplySent(action: (Comment, String) -> Unit) {
        replySentAction = action
    }

    /** [action] gets the comment of a tapped row. */
    fun setOnItemClick(action: (Comment) -> Unit) {
        itemClickAction = action
    }

    override fun getItemViewType(position: Int): Int =
            if (position < headerCount) TYPE_HEADER else super.getItemViewType(position)

    override fun getDataItemViewType(position: Int): Int =
            if (getItem(position) is ReplyTitle) TYPE_TITLE else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER, TYPE_COMMENT ->
                ArticleListAdapter.CommentHolder(inflater.inflate(R.layout.beauty2_comment_item, parent, false))
            TYPE_TITLE -> TitleHolder(inflater.inflate(R.layout.beauty2_comment_header, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) {
            header?.let { (holder as? ArticleListAdapter.CommentHolder)?.bind(it) }
            return
        }
        val item = getItem(position - headerCount)
        when {
            holder is ArticleListAdapter.CommentHolder && item is Comment -> {
                holder.bind(item)
                holder.itemView.setOnClickListener { itemClickAction?.invoke(item) }
            }
            holder is TitleHolder && item is ReplyTitle -> holder.title.text = item.title
            else -> super.onBindViewHolder(holder, position)
        }
    }

    class TitleHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.beauty2_header_title)
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_TITLE = 2
        private const val TYPE_COMMENT = 3
    }
}
