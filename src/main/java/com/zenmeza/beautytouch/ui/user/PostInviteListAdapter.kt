/*
 * Renders invitation messages as rows inside a paged list adapter whose page size defaults to 20,
 * and supplies the image and text for its empty state. createItemViewHolder inflates one row
 * layout per item, and bindItemViewHolder fills it through ViewHolder.bind and reattaches the
 * click handler. Paging itself belongs to the base adapter.
 */
package com.zenmeza.beautytouch.ui.user

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import unnamed.ImageLoader
import unnamed.PagedListAdapter
import unnamed.PostInviteMessage
import unnamed.StringUtils
import unnamed.onThrottledClick

/**
 * The rows of PostInviteFragment: the inviter's avatar, the time, the invitation text and the
 * post's title; a tap on a row goes to the item click listener with the row's data position.
 */
class PostInviteListAdapter(pageSize: Int = 20) : PagedListAdapter<PostInviteMessage>(pageSize, null) {

    private var itemClickListener: ((PostInviteMessage, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((PostInviteMessage, Int) -> Unit)?) {
        itemClickListener = listener
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invite_message, parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: PostInviteMessage?, position: Int) {
        // Holders of another type and null items are skipped, so only item rows get data and a
        // click handler.
        if (holder !is ViewHolder || item == null) {
            return
        }
        holder.bind(item)
        // The handler is set again on every bind, so a recycled row reports the item and position
        // it was last bound to.
        holder.itemView.onThrottledClick { itemClickListener?.invoke(item, position) }
    }

    override fun getEmptyImageRes(): Int = R.drawable.zhaozichanzhanwei

    override fun getEmptyTextRes(): Int = R.string.message_invite_empty_text_aha

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PostInviteMessage) {
            ImageLoader.load(itemView.findViewById<SimpleDraweeView>(R.id.ivIcon), item.author?.avatar, 40)
            itemView.findViewById<TextView>(R.id.tvTimeLabel).text = StringUtils.formatTime(item.time)
            itemView.findViewById<TextView>(R.id.tvComment).text = item.content
            // The divider and the redirect text both follow the title: a null forum or empty title
            // hides both, any other title shows both.
            val title = item.forum?.title
            val visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemView.findViewById<View>(R.id.line).visibility = visibility
            itemView.findViewById<TextView>(R.id.tvRedirect).apply {
                this.visibility = visibility
                text = title
            }
        }
    }
}
