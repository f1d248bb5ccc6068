package unnamed

/** An item of a mixed list (a comment's replies list holds a title row and the replies). */
interface ListItem
