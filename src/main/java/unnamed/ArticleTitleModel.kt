package unnamed

/**
 * A title line with a count (ArticleTitleBinding: the count line is hidden when it is 0).
 */
data class ArticleTitleModel(val title: String?, val count: Int)
