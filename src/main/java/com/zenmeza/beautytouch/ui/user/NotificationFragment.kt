package com.zenmeza.beautytouch.ui.user

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.data.ForumApi
import javax.inject.Inject
import unnamed.DiskCache
import unnamed.RedPointSettings
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class NotificationFragment : Fragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var cacheManager: DiskCache
    @Inject
    lateinit var userHelper: UserHelper
    @Inject
    lateinit var redPointManager: RedPointSettings
    @Inject
    lateinit var messageHelper: MessageHelper
}
