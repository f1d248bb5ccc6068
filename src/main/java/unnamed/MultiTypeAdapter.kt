package unnamed

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.ViewGroup

/**
 * A BaseListAdapter whose rows are told apart by view type; a subclass adds its own types for the
 * items it knows (getViewType, createItemViewHolder, bindItemViewHolder) and passes the others
 * here. An item no subclass knows gets type 0.
 *
 * A subclass with a header row above the data gives headerCount 1 and makes and binds the row in
 * onCreateViewHolderImpl / onBindViewHolderImpl; isFullSpan tells whether it spans a whole grid row.
 */
abstract class MultiTypeAdapter<T>(itemClass: Class<T>) : BaseListAdapter<T>(itemClass) {
    override fun getViewType(item: Any?): Int = 0

    open fun onCreateViewHolderImpl(parent: ViewGroup): RecyclerView.ViewHolder {
        throw IllegalStateException("no header row")
    }

    open fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder) {
    }

    open fun isFullSpan(): Boolean = false

    override fun getItemViewType(position: Int): Int =
            if (position < headerCount) VIEW_TYPE_HEADER else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == VIEW_TYPE_HEADER) onCreateViewHolderImpl(parent) else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headerCount) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = isFullSpan()
            onBindViewHolderImpl(holder)
            return
        }
        super.onBindViewHolder(holder, position)
    }

    companion object {
        const val VIEW_TYPE_HEADER = Int.MIN_VALUE + 1
    }
}
