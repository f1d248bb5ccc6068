package com.zenmeza.beautytouch.ui.user

import android.content.SharedPreferences
import android.support.v4.app.Fragment
import com.zenmeza.period.data.helper.PswLockHelper
import javax.inject.Inject
import unnamed.RedPointSettings
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class SettingsFragment : Fragment() {
    @Inject
    lateinit var userHelper: UserHelper
    @Inject
    lateinit var redPointManager: RedPointSettings
    @Inject
    lateinit var pswLockHelper: PswLockHelper
    @Inject
    lateinit var sharedPreferences: SharedPreferences
}
