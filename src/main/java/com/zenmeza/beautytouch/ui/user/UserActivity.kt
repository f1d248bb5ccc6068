package com.zenmeza.beautytouch.ui.user

import unnamed.BaseActivity

/**
 * The activity of the user pages. The activity component (ActivityInjector.injectUserActivity)
 * names it and injects nothing into it; pages are started in it as in any BaseActivity.
 */
class UserActivity : BaseActivity()
