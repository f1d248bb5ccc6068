package unnamed

/** The row after the first hot comments that shows there are more of them. */
class LoadMoreItem
