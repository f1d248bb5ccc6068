package com.zenmeza.beautytouch.ui.user

import android.support.v4.app.Fragment
import com.zenmeza.beautytouch.data.Api
import javax.inject.Inject
import unnamed.RedPointSettings
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class UserSettingsFragment : Fragment() {
    @Inject
    lateinit var userHelper: UserHelper
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var messageHelper: MessageHelper
    @Inject
    lateinit var redPointManager: RedPointSettings
}
