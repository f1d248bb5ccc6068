package unnamed

/**
 * Gives the item to put at a list position in between the data (a card, a row of users), or
 * null (BaseListAdapter).
 */
interface ExtraItemProvider {
    fun getExtraItem(position: Int): Any?
}
