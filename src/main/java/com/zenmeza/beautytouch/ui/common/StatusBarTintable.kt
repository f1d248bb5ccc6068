package com.zenmeza.beautytouch.ui.common

/**
 * A screen whose status bar follows the page it shows: [setStatusBarTint] with true when the page
 * wants the tinted (landscape, full-screen) look, false to go back.
 */
interface StatusBarTintable {
    fun setStatusBarTint(enable: Boolean)
}
