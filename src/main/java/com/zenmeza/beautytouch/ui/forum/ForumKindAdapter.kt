/*
 * Shows a row of forum tags with a single selected position highlighted; tapping a row reports it
 * to onKindSelected, moves the highlight there and redraws every row.
 */
package com.zenmeza.beautytouch.ui.forum

import android.databinding.DataBindingUtil
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.period.BR
import com.zenmeza.period.R
import unnamed.ArticleCountBase
import unnamed.CellForumTag
import unnamed.onThrottledClick

class ForumKindAdapter : RecyclerView.Adapter<ForumKindAdapter.KindViewHolder>() {

    /**
     * Starts at 0, so the first tag is highlighted before any tap; replacing kinds does not change
     * it.
     */
    private var selectedPosition = 0

    var kinds: List<CellForumTag>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onKindSelected: ((Int, CellForumTag?) -> Unit)? = null

    override fun getItemCount() = kinds?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            KindViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_forum_kind, parent, false))

    override fun onBindViewHolder(holder: KindViewHolder, position: Int) {
        holder.bind(kinds?.getOrNull(position), selectedPosition == position)

        // The listener captures the bound position; the callback fires before the highlight moves,
        // and the full refresh rebinds both the old and new selected rows.
        holder.itemView.onThrottledClick {
            onKindSelected?.invoke(position, kinds?.getOrNull(position))
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    inner class KindViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = DataBindingUtil.bind<ArticleCountBase>(view)

        fun bind(kind: CellForumTag?, selected: Boolean) {
            kind?.let {
                // The container's selected state and the binding's visible variable both follow
                // the same selected flag.
                itemView.findViewById<ConstraintLayout>(R.id.forumKindContainer).isSelected = selected
                binding?.setVariable(BR.model, it)
                binding?.setVariable(BR.visible, selected)
                binding?.executePendingBindings()
            }
        }
    }
}
