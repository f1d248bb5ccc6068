package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.ui.common.ArticleListAdapter
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.ForumReply
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.R
import unnamed.HeaderItem
import unnamed.load

/**
 * The comment list of a forum post (ForumDetailFragment): above the comments, the pinned post row
 * with its author ([setKind]) and its pictures ([setReplies]), then the comments' header, which
 * counts the replies of that post as it is now; a tap on the row goes to the post-click action with
 * the post's id.
 */
class ForumDetailAdapter(spanCount: Int, pool: RecyclerView.RecycledViewPool, postId: String?)
    : ArticleListAdapter(pool, spanCount, postId) {

    /** What a row of a post does when tapped (the follow rows' bindings call it). */
    interface OnItemClickListener {
        fun onTopicClick(view: View, post: Post?)
    }

    private var pinnedPost: Post? = null

    /** The post the pinned row shows, null until its author or pictures arrived. */
    fun getPinnedPost(): Post? = pinnedPost

    private fun pinned(): Post = pinnedPost ?: Post(id = postId).also { pinnedPost = it }

    /** Shows author above the post. */
    fun setKind(author: Author?) {
        pinned().author = author
        notifyDataSetChanged()
    }

    /** Shows the post's pictures in the pinned row. */
    fun setReplies(images: List<ForumReply>) {
        pinned().images = images
        notifyDataSetChanged()
    }

    /** Shows the whole post (its text, author and pictures) in the pinned row. */
    fun setPost(post: Post) {
        pinnedPost = post
        notifyDataSetChanged()
    }

    /** This list shows no ad, so there is none to release. */
    fun destroyAd() {
    }

    private val pinnedCount: Int
        get() = if (pinnedPost != null) 1 else 0

    override fun getItemCount(): Int = super.getItemCount() + pinnedCount

    override fun getItemViewType(position: Int): Int =
            if (position < pinnedCount) TYPE_PINNED else super.getItemViewType(position - pinnedCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TYPE_PINNED) {
            return super.onCreateViewHolder(parent, viewType)
        }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (resources.displayMetrics.density * 16).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return PinnedHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PinnedHolder) {
            pinnedPost?.let { post ->
                holder.bind(post)
                holder.itemView.setOnClickListener { post.id?.let { id -> contentClickListener?.invoke(id) } }
            }
            return
        }
        super.onBindViewHolder(holder, position - pinnedCount)
        val header = getItem(position - pinnedCount) as? HeaderItem
        if (header?.isHot == false) pinnedPost?.let {
            holder.itemView.findViewById<TextView>(R.id.beauty2_header_title).text = holder.itemView.context.getString(R.string.comment_section_title, it.replyCount)
        }
    }

    class PinnedHolder(private val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        private val avatar = SimpleDraweeView(row.context)
        private val name = TextView(row.context)
        private val content = TextView(row.context)
        private val images = ForumImagesLayout(row.context)

        init {
            val size = (row.resources.displayMetrics.density * 38).toInt()
            row.addView(LinearLayout(row.context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(avatar, LinearLayout.LayoutParams(size, size))
                addView(name)
            })
            row.addView(content)
            row.addView(images)
        }

        fun bind(post: Post) {
            avatar.load {
                url = post.author?.avatar
                width = 38
                height = 38
                radius = 38
            }
            name.text = post.author?.name
            content.text = post.content
            images.visibility = if (post.images.isEmpty()) View.GONE else View.VISIBLE
            images.showImages(post.images)
        }
    }

    companion object {
        const val TYPE_PINNED = 3
    }
}
