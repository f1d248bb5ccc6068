package com.zenmeza.beautytouch.ui.forum

import com.zenmeza.period.R

/**
 * Configures the forum post adapter under key "other" to show images but hide comments, likes,
 * time and share, and supplies its icon, title and empty text.
 */
class OtherPostsTab(showAuthor: Boolean) : ForumPostAdapter(showAuthor, "other") {

    init {
        setShowComments(false)
        setShowImages(true)
        setShowLikes(false)
        setShowTime(false)
        setShowShare(false)
    }

    override val iconRes: Int
        get() = R.drawable.ic_bookmark_border

    override val titleRes: Int
        get() = R.string.posts_other_tab_title

    override val emptyMessageRes: Int
        get() = R.string.text_empty
}
