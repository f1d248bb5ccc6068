package com.zenmeza.beautytouch.ui.user

import android.content.Context
import com.zenmeza.common.data.model.Author
import unnamed.ContentNavigator

/** Opens a user's profile (FollowView's name for ContentNavigator.openUserProfile). */
object UserNavigation {
    fun open(user: Author, context: Context?) {
        context?.let { ContentNavigator.openUserProfile(it, user) }
    }
}
