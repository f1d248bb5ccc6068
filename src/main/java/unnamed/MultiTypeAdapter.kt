package unnamed

/**
 * A BaseListAdapter whose rows are told apart by view type; a subclass adds its own types for the
 * items it knows (getViewType, createItemViewHolder, bindItemViewHolder) and passes the others
 * here. An item no subclass knows gets type 0.
 */
abstract class MultiTypeAdapter<T>(itemClass: Class<T>) : BaseListAdapter<T>(itemClass) {
    override fun getViewType(item: Any?): Int = 0
}
