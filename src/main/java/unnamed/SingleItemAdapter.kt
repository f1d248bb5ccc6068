package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * An adapter of exactly one row (a loading row, a header), for a merged list. T is the type of
 * what the row stands for; the subclass makes and binds its one view holder.
 */
abstract class SingleItemAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH)

    /** Whether the row shows a running loading animation. */
    open fun isLoadingEnabled(): Boolean = true

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder)
    }
}
