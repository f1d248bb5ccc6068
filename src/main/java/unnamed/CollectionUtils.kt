package unnamed

/** Collection helpers of the list screens. */
object CollectionUtils {
    /** An empty, read-only list (PostInviteFragment clears its list with it). */
    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}
