/*
 * Post adapter of type "hot" that reserves one header row above the posts. The header is inflated
 * from a layout resource, and each bind asks the forum header view inside it to refresh if the
 * view is found.
 */
package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.period.R

class HotHeaderAdapter : ForumPostAdapter(type = "hot") {

    /** The header row above the posts. */
    override val headerCount: Int
        get() = 1

    override fun onCreateViewHolderImpl(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateHeader(parent)
    }

    fun inflateHeader(parent: ViewGroup): HotHeaderViewHolder {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(2131427500, parent, false)
        return HotHeaderViewHolder(view)
    }

    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder) {
        if (holder is HotHeaderViewHolder) {
            holder.bind()
        }
    }

    /**
     * The header stretches across every column when the list uses more than one span.
     */
    override fun isFullSpan(): Boolean {
        return true
    }

    inner class HotHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            itemView.findViewById<ForumHotHeaderView>(R.id.forumHeader)?.refresh()
        }
    }
}
