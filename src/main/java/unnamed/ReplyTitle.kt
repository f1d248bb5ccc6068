package unnamed

/** The title row above a comment's replies. */
data class ReplyTitle(val title: String) : ListItem
