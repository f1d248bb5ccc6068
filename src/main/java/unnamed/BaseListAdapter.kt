/*
 * Holds the adapter's data rows in one list, locked by synchronizing on that list. Batches drop
 * repeats by a key from the caller, and extra rows from an ExtraItemProvider are placed in among
 * the rows of type T. Batch adds run dedupe and then interleaveExtras. filterItems strips every
 * row that is not T and places the extras again from position 0. Positions in items are data
 * positions, and each notify call adds headerCount to turn them into adapter positions.
 */
package unnamed

abstract class BaseListAdapter<T>(private val itemClass: Class<T>) : LoadMoreAdapter<Any?>() {
    private val items = mutableListOf<Any>()
    /**
     * Keys of the rows dedupe has accepted. Only clear empties it, and only removeMatching removes
     * single keys, so a key stays blocked after any other removal.
     */
    private val seenKeys = mutableSetOf<String>()

    protected fun getItems() = items

    /**
     * While this is null, dedupe finds no key and keeps every item.
     */
    private var keyProvider: ((Any?) -> String?)? = null

    fun setKeyProvider(keyProvider: ((Any?) -> String?)?) {
        this.keyProvider = keyProvider
    }

    private var extraItemProvider: ExtraItemProvider? = null

    open fun setExtraItemProvider(extraItemProvider: ExtraItemProvider) {
        synchronized(items) {
            this.extraItemProvider = extraItemProvider
            filterItems()
            notifyDataSetChanged()
        }
    }

    // Drops the current extra items and inserts them again from the provider
    fun filterItems() {
        // Every row that is not an itemClass instance is removed, not just the extras. seenKeys is
        // left alone, so the rows that remain are not checked for repeats again.
        items.removeAll { item -> !itemClass.isInstance(item) }
        val withExtras = interleaveExtras(0, ArrayList(items))
        items.clear()
        items.addAll(withExtras)
    }

    final override fun getItem(position: Int) = items.getOrNull(position)

    override fun getDataItemViewType(position: Int): Int {
        return getViewType(items.getOrNull(position))
    }

    abstract fun getViewType(item: Any?): Int

    override fun getDataCount(): Int {
        return items.size
    }

    // Skips items whose key has already been added
    private fun dedupe(data: List<Any>): List<Any> {
        val result = mutableListOf<Any>()
        data.forEach {
            val key = keyProvider?.invoke(it)
            if (key != null) {
                // Example: one batch with keys a, a keeps only the first item, and a later batch
                // that holds key a keeps neither.
                if (!seenKeys.contains(key)) {
                    seenKeys.add(key)
                    result.add(it)
                }
            } else {
                result.add(it)
            }
        }
        return result
    }

    // Inserts an extra item wherever the provider supplies one for the position
    private fun interleaveExtras(startIndex: Int, data: List<Any>): List<Any> {
        val result = mutableListOf<Any>()
        var position = startIndex
        var dataIndex = 0
        // An extra is placed only before a data item, since the loop stops once data runs out.
        // With an extra at position 1, data [a, b] from 0 gives [a, x, b], but data [a] gives just
        // [a].
        while (dataIndex < data.size) {
            val extraItem = extraItemProvider?.getExtraItem(position)
            if (extraItem != null) {
                result.add(extraItem)
            } else {
                result.add(data[dataIndex])
                dataIndex++
            }
            position++
        }
        return result
    }

    fun addAll(data: List<Any>, refresh: Boolean = true) {
        synchronized(items) {
            val deduped = dedupe(data)
            // Starting at items.size keeps the provider's positions counted over the whole list,
            // so a later batch can still receive an extra.
            val withExtras = interleaveExtras(items.size, deduped)
            // Example: with headerCount 1, five rows and three new rows, the insert is reported at
            // 6 with a count of 3.
            val insertPosition = items.size + headerCount
            items.addAll(withExtras)
            if (refresh) {
                notifyItemRangeInserted(insertPosition, withExtras.size)
            }
        }
    }

    fun insertAll(index: Int, data: List<Any>, refresh: Boolean) {
        synchronized(items) {
            // The provider's positions are counted from index. Extras already in the list that sit
            // after index shift along with the rows and are not placed again.
            val withExtras = interleaveExtras(index, dedupe(data))
            items.addAll(index, withExtras)
            if (refresh) {
                notifyItemRangeInserted(index + headerCount, withExtras.size)
            }
        }
    }

    fun clear() {
        synchronized(items) {
            items.clear()
            seenKeys.clear()
            notifyDataSetChanged()
        }
    }

    fun removeFirstMatch(block: (Any) -> Boolean): Boolean {
        synchronized(items) {
            // The removed row's key stays in seenKeys, so the same item sent again through addAll
            // is dropped.
            val index = items.indexOfFirst { block(it) }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index + headerCount)
                return true
            }
        }
        return false
    }

    fun removeMatching(refresh: Boolean, block: (Any?) -> Boolean) {
        synchronized(items) {
            items.forEach { item ->
                if (block(item)) {
                    // Keys are released before the rows go, so a later batch can bring those items
                    // back.
                    keyProvider?.invoke(item)?.let { key -> seenKeys.remove(key) }
                }
            }
            items.removeAll(block)
            if (refresh) {
                notifyDataSetChanged()
            }
        }
    }

    fun findItem(block: (Any?) -> Boolean): Any? {
        return items.firstOrNull { block(it) }
    }

    fun addItem(item: Any) {
        synchronized(items) {
            // addItem and addFirst skip dedupe and extras and record no key.
            items.add(item)
            notifyItemInserted(items.lastIndex + headerCount)
        }
    }

    fun addFirst(item: Any) {
        synchronized(items) {
            items.add(0, item)
            notifyItemInserted(headerCount)
        }
    }

    fun upsert(block: (Any) -> Boolean, item: Any) {
        synchronized(items) {
            UiUtils.runSafely {
                // A match is replaced at the same index. With no match, the item goes to the
                // front, and in both cases the whole list is refreshed.
                val index = items.indexOfFirst(block)
                if (index >= 0) {
                    items.removeAt(index)
                    items.add(index, item)
                } else {
                    items.add(0, item)
                }
                notifyDataSetChanged()
            }
        }
    }
}
