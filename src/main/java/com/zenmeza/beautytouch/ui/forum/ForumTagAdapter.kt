/*
 * Adds one header row of tag chips above the posts of a ForumPostAdapter of type "idol". The row
 * is always counted but gets the tags only while showTags is true, and it is hidden when there is
 * nothing to show. Both showTags and setTags rebind the whole list, so the row follows the latest
 * state.
 */
package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.AppNavigator
import unnamed.PostTag

/**
 * The followed-posts list (IdolForumFragment): posts under a header row of the user's followed
 * tags. The row shows only while showTags is true and there are tags; a tap opens the tag's page.
 */
class ForumTagAdapter : ForumPostAdapter(type = "idol") {

    /** The header row above the posts. */
    override val headerCount: Int
        get() = 1

    /**
     * Setting this refreshes every row, so turning it on after tags were set shows them at once.
     */
    var showTags = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var tags: List<PostTag> = emptyList()

    fun setTags(tags: List<PostTag>?) {
        // A null list counts as no tags, which hides the row.
        this.tags = tags ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
        val scroller = HorizontalScrollView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isHorizontalScrollBarEnabled = false
            addView(row)
        }
        return TagHeaderViewHolder(scroller, row)
    }

    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder) {
        if (holder is TagHeaderViewHolder) {
            // With showTags false an empty list is passed, so bind hides the row rather than
            // removing it, and headerCount stays 1.
            holder.bind(if (showTags) tags else emptyList())
        }
    }

    override fun isFullSpan(): Boolean {
        return true
    }

    class TagHeaderViewHolder(itemView: View, private val row: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        fun bind(tags: List<PostTag>) {
            // Cleared first so a rebind does not stack new chips on top of the old ones. The
            // padding is 8dp, for example 16px at density 2.
            row.removeAllViews()
            itemView.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
            val padding = (itemView.resources.displayMetrics.density * 8).toInt()
            tags.forEach { tag ->
                row.addView(TextView(itemView.context).apply {
                    text = tag.name
                    setPadding(padding, padding, padding, padding)
                    // A tag without a url does nothing when tapped.
                    setOnClickListener { v -> tag.url?.also { AppNavigator.openUrl(v.context, it) } }
                })
            }
        }
    }
}
