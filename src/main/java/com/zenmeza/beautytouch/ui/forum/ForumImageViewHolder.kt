/*
 * Binds one forum reply into a grid cell by loading its URL into an ImageClickLoadLayout, given
 * the full list and sized to a third of the display width.
 */
package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenmeza.common.data.model.ForumReply
import com.zenmeza.period.R
import com.zenmeza.period.ui.widget.ImageClickLoadLayout

class ForumImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(photo: ForumReply, images: MutableList<ForumReply>) {
        itemView.findViewById<ImageClickLoadLayout>(R.id.ivForumGridItemImage).load(images) {
            // Example: a display 1080 px wide gives a width of 360f.
            setWidth(itemView.resources.displayMetrics.widthPixels / 3f)
            setUrl(photo.url)
        }
    }
}
