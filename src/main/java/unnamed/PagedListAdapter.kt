package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenmeza.common.data.model.PageResult

abstract class PagedListAdapter<T : Any>(private val pageSize: Int, idProvider: ((T) -> String?)?) : LoadMoreAdapter<T>() {
    private var currentPage = 0

    /**
     * Uniqueness is by the id from idProvider; with no provider the getter returns null for every
     * item.
     */
    private val items = UniqueIdList.create<T>().apply {
        setIdGetter { item -> idProvider?.invoke(item) }
    }

    private val itemsView: UniqueIdList<T> = items

    var pageListener: ((Int) -> Unit)? = null
        set(pageListener) {
            field = pageListener
            // Reports the next page number, e.g. 3 after page 2 was loaded.
            postPageChange { this.pageListener?.invoke(currentPage + 1) }
        }

    /** The loading row, which asks for the next page, shows once someone listens for pages. */
    override fun isPagingEnabled(): Boolean = pageListener != null

    final override fun getItem(position: Int) = items.getOrNull(position)

    fun getItemsView() = itemsView

    final override fun getDataCount(): Int = items.count()

    fun addResult(page: Int, data: PageResult<T>) {
        addData(page, data.items, data.hasMore)
    }

    fun addData(page: Int, data: List<T>, hasMore: Boolean?) {
        synchronized(items) {
            // Page 1 is a refresh: old items are dropped and everything is redrawn. Later pages
            // notify only the appended range.
            if (page == 1) {
                items.clear()
            }
            // Without an explicit flag, a nearly full page means more data may follow
            val newHasMore = hasMore ?: (data.size >= pageSize - 5)
            // startIndex counts headers but not the loading row, and the range size is the change
            // in the data count, not data.size.
            val startIndex = headerCount + items.count()
            items.addAll(data)
            currentPage = page
            if (page == 1) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(startIndex, headerCount + items.count() - startIndex)
            }
            if (!newHasMore) {
                onNoMoreData()
            } else {
                onHasMoreData()
            }
        }
    }

    fun foreEachDataItem(notify: Boolean = false, block: (T) -> Unit) {
        items.forEach { block(it) }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun addItem(item: T) {
        synchronized(items) {
            items.add(item)
            notifyItemInserted(items.lastIndex+headerCount)
        }
    }

    fun replaceData(page: Int, data: List<T>) {
        synchronized(items) {
            UiUtils.runSafely {
                // Load-more state is left unchanged here.
                currentPage = page
                items.clear()
                items.addAll(data)
                notifyDataSetChanged()
            }
        }
    }

    fun updateItem(block: (T) -> Boolean, updateBlock: (T) -> Unit, refresh: Boolean) {
        synchronized(items) {
            // itemsView is the same list as items.
            val index = itemsView.indexOfFirst(block)
            if (index >= 0) {
                val item = itemsView[index]
                if (item != null) {
                    updateBlock(item)
                    if (refresh) {
                        notifyItemChanged(index + headerCount)
                    }
                }
            }
        }
    }

    /** The row type of the data item at [position] (a data position); 0 unless a subclass tells. */
    open fun getItemType(position: Int): Int = 0

    override fun getDataItemViewType(position: Int): Int = getItemType(position)

    /** The holder of a data row of [viewType]. */
    open fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            super.createItemViewHolder(parent, viewType)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            onCreateItemHolder(parent, viewType)

    /** Shows [item], the data item at [position] (a data position), in [holder]. */
    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?) {
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, item: T?, position: Int) {
        holder?.let { onBindViewHolder(it, position, item) }
    }
}
