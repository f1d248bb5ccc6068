/*
 * Shows a list of `PostTag` items in `image_item_base` rows through data binding. Row taps go to
 * `itemClickListener`. Assigning `items` redraws the whole list, and a null list shows zero rows.
 */
package com.zenmeza.beautytouch.ui.forum

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.period.BR
import com.zenmeza.period.R
import unnamed.ImageItemBaseBinding
import unnamed.PostTag
import unnamed.onThrottledClick

class ForumPostListAdapter : RecyclerView.Adapter<ForumPostListAdapter.PostViewHolder>() {
    var items: List<PostTag>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var itemClickListener: ((PostTag?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_item_base, parent, false))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.bind(items?.getOrNull(position))
        // The click handler is set again on every bind. It looks up the item by position when the
        // tap happens, so it gets null if the list has shrunk below that index.
        holder.itemView.onThrottledClick {
            itemClickListener?.invoke(items?.getOrNull(position))
        }
    }

    inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null when the inflated view has no data-binding layout. In that case `bind` does
         * nothing.
         */
        private var binding: ImageItemBaseBinding? = DataBindingUtil.bind(view)
        fun bind(item: PostTag?) {
            // A null item leaves whatever a recycled holder last bound on screen.
            if (item != null) {
                binding?.setVariable(BR.item, item)
                binding?.executePendingBindings()
            }
        }
    }
}
