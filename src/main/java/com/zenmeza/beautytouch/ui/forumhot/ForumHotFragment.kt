package com.zenmeza.beautytouch.ui.forumhot

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.Api
import javax.inject.Inject
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ForumHotFragment : Fragment() {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var userHelper: UserHelper
}
