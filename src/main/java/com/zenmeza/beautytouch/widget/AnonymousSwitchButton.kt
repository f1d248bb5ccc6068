package com.zenmeza.beautytouch.widget

import javax.inject.Inject
import unnamed.UserHelper

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class AnonymousSwitchButton {
    @Inject
    lateinit var userHelper: UserHelper
}
