package com.zenmeza.period.ui.widget.recycle

import android.view.View
import android.view.ViewGroup

/**
 * An AutoLoadAdapter over a list of items: subclasses make a row view, its holder, and fill the
 * holder for an item.
 */
abstract class ItemAdapter<T, VH : AutoLoadAdapter.BaseViewHolder> : AutoLoadAdapter() {

    val items: MutableList<T> = ArrayList()

    abstract fun createView(viewGroup: ViewGroup, type: Int): View

    abstract fun createViewHolder(itemView: View, type: Int): BaseViewHolder

    abstract fun bindViewHolder(holder: VH, record: T?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createViewHolder(createView(parent, viewType), viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindViewHolder(holder as VH, items.getOrNull(position), position)
        checkLoadMore(position)
    }

    override fun getItemCount(): Int = items.size
}
