package unnamed

/**
 * The title row above a comment list: the hot comments ([isHot]) or all comments, [count] of
 * them.
 */
data class HeaderItem(val isHot: Boolean, val title: String, val count: Int)
