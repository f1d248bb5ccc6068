/*
 * Pages replies, each row showing the reply text, its parent post's content and a date shown only
 * where the post is flagged to start a date run; tapping a row opens the parent post through
 * itemClickListener.
 */
package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.EllipsizeTextView
import com.zenmeza.period.R
import unnamed.PagedListAdapter
import unnamed.isVisible
import unnamed.onThrottledClick

class PostListAdapter(private val categoryName: String,
                      pageSize: Int)
    : PagedListAdapter<Post>(pageSize, { it.uuid }) {

    var itemClickListener: ((String, Post?) -> Unit)? = null

    override fun getItemType(position: Int) = 0

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = inflateHolder(parent, viewType)

    protected fun inflateHolder(parent: ViewGroup, viewType: Int) =
            PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_reply, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Post?) {
        (holder as? PostViewHolder)?.apply {
            bindPost(item)
            itemView.onThrottledClick {
                // Nothing fires when the item, its parent post or the parent's uuid is null; the
                // listener gets the parent's uuid and the parent itself.
                item?.parentPost?.uuid?.apply {
                    itemClickListener?.invoke(this, item.parentPost)
                }
            }

            // The content view gets the same handler, so taps on the quoted parent text also open
            // the parent.
            itemView.findViewById<EllipsizeTextView>(R.id.tvContent).onThrottledClick {
                item?.parentPost?.uuid?.apply { itemClickListener?.invoke(this, item.parentPost) }
            }
        }
    }

    override val iconRes: Int
        get() = R.drawable.ic_reply
    override val emptyMessageRes: Int
        get() = R.string.text_no_comment

    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindPost(comment: Post?) {
            itemView.findViewById<TextView>(R.id.tvTime).apply {
                text = comment?.time
                // Hidden unless showDateHeader is true; a null item also hides it.
                isVisible { comment?.showDateHeader ?: false }
            }
            itemView.findViewById<TextView>(R.id.tvReply).text = comment?.content
            itemView.findViewById<EllipsizeTextView>(R.id.tvContent).text = comment?.parentPost?.content
        }
    }
}
