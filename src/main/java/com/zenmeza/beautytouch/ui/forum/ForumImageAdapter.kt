/*
 * Feeds a RecyclerView grid of forum reply images. Every position inflates the same grid-image
 * layout, and binding hands the holder both its own item and the full list.
 */
package com.zenmeza.beautytouch.ui.forum

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenmeza.common.data.model.ForumReply
import com.zenmeza.period.R

class ForumImageAdapter(private val images: MutableList<ForumReply>): RecyclerView.Adapter<ForumImageViewHolder>(){
    override fun onBindViewHolder(holder: ForumImageViewHolder, position: Int) {
        holder.bind(images[position],images)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumImageViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.item_forum_grid_image,parent,false)
        return ForumImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }
    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, so every position reports the same single type.
        return R.layout.item_forum_grid_image
    }

}
