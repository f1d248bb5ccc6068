package unnamed

/**
 * What the filter editor opens on: the post's pictures with their filters, and the one tapped.
 */
class FilterSelection(val items: ArrayList<FilterEntity>, val index: Int) {

    companion object {
        /** A copy of items, so the editor's changes reach the post only when it hands them back. */
        fun create(items: List<FilterEntity>, index: Int) =
                FilterSelection(ArrayList(items.map { it.copy() }), index.coerceIn(0, maxOf(items.size - 1, 0)))
    }
}
