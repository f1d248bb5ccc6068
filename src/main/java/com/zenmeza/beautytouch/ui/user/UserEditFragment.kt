package com.zenmeza.beautytouch.ui.user

import android.support.v4.app.Fragment
import javax.inject.Inject
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class UserEditFragment : Fragment() {
    @Inject
    lateinit var userHelper: UserHelper
}
