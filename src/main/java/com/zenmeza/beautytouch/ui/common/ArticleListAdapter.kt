package com.zenmeza.beautytouch.ui.common

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.beautytouch.ui.forum.showCommentMenu
import com.zenmeza.common.data.model.Article
import com.zenmeza.period.R
import unnamed.Comment
import unnamed.HeaderItem

/**
 * The comment list under an article or a forum post ([postId]): the items set by [setItems] (the
 * hot comments with their header) come first, then the pages added by [setData]. The article itself
 * ([content]) heads the list once set; taps on it (and on a subclass's own content row) go to the
 * [setOnPostClick] action.
 */
open class ArticleListAdapter(val pool: RecyclerView.RecycledViewPool, val spanCount: Int, val postId: String?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headItems = mutableListOf<Any>()
    private val pagedRows = mutableListOf<Any>()
    var hasMore = false
        private set
    protected var contentClickListener: ((String) -> Unit)? = null
    /** What the comment menu's reply does with the comment tapped. */
    var replyAction: ((Comment) -> Unit)? = null

    /** The article shown above the comments (its title and author), null for none. */
    var content: Article? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val contentCount: Int
        get() = if (content != null) 1 else 0

    /** Replaces the items at the top of the list. */
    fun setItems(items: List<Any>) {
        headItems.clear()
        headItems.addAll(items)
        notifyDataSetChanged()
    }

    /** Page 1 replaces the paged items, a later page is added after them; a null [hasMore] counts as no more. */
    fun setData(page: Int, items: List<Any>, hasMore: Boolean?) {
        this.hasMore = hasMore == true
        if (page <= 1) {
            pagedRows.clear()
            pagedRows.addAll(items)
            notifyDataSetChanged()
        } else {
            val start = itemCount
            pagedRows.addAll(items)
            notifyItemRangeInserted(start, items.size)
        }
    }

    fun setOnPostClick(action: (String) -> Unit) {
        contentClickListener = action
    }

    fun getItem(position: Int): Any? {
        if (position < contentCount) return content
        val index = position - contentCount
        return if (index < headItems.size) headItems.getOrNull(index) else pagedRows.getOrNull(index - headItems.size)
    }

    override fun getItemCount(): Int = contentCount + headItems.size + pagedRows.size

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Article -> TYPE_CONTENT
        is HeaderItem -> TYPE_HEADER
        else -> TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CONTENT -> ContentHolder(inflater.inflate(R.layout.item_article_header, parent, false))
            TYPE_HEADER -> HeaderHolder(inflater.inflate(R.layout.beauty2_comment_header, parent, false))
            else -> CommentHolder(inflater.inflate(R.layout.beauty2_comment_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ContentHolder -> (item as? Article)?.let { article ->
                holder.bind(article)
                holder.itemView.setOnClickListener { article.id?.let { id -> contentClickListener?.invoke(id) } }
            }
            is HeaderHolder -> (item as? HeaderItem)?.let { holder.bind(it) }
            is CommentHolder -> (item as? Comment)?.let { comment ->
                holder.bind(comment)
                // A tap opens the comment's menu: reply, copy, and report (others') or delete (own).
                holder.itemView.setOnClickListener { comment.showCommentMenu(it.context, postId, replyAction) }
            }
        }
    }

    class ContentHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.tvArticleTitle)
        private val name = view.findViewById<TextView>(R.id.tvName)

        fun bind(article: Article) {
            title.text = article.title
            name.text = article.author?.name
        }
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.beauty2_header_title)

        fun bind(header: HeaderItem) {
            // The title already carries the count (comment_section_title).
            title.text = header.title
        }
    }

    class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val author = view.findViewById<TextView>(R.id.beauty2_comment_author)
        private val content = view.findViewById<TextView>(R.id.beauty2_comment_content)

        fun bind(comment: Comment) {
            author.text = comment.author?.nickname ?: comment.author?.name
            content.text = comment.content
        }
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_COMMENT = 2
        const val TYPE_CONTENT = 4
    }
}
