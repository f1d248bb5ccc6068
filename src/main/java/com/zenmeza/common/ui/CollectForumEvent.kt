package com.zenmeza.common.ui

import com.zenmeza.common.data.model.Post

/** [post] was added to ([isFavourite] true) or removed from the user's favourites. */
class CollectForumEvent(val isFavourite: Boolean, val post: Post)
