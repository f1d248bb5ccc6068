package com.zenmeza.beautytouch.ui.user

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.ForumApi
import javax.inject.Inject
import unnamed.DiskCache
import unnamed.FacebookAdManager

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class UserHomeFragment : Fragment() {
    @Inject
    lateinit var facebookAdManager: FacebookAdManager
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var cacheManager: DiskCache
}
