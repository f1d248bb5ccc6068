package com.zenmeza.beautytouch.ui.common

/**
 * A screen that switches its status bar look for the page it shows: on with true, back with false.
 */
interface StatusBarTintable {
    fun setStatusBarTint(enable: Boolean)
}
