package com.zenmeza.beautytouch.ui.article

import android.support.v4.app.Fragment
import android.view.View

/**
 * The view of a support fragment that is not a BaseFragment (NotInterestedDialogFragment); it must
 * exist. Support 28 has no requireView().
 */
fun Fragment.requireView(): View = view
    ?: throw IllegalStateException("Fragment $this has no view: not created yet, or destroyed")
