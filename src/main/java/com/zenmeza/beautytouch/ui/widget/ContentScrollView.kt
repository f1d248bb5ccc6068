package com.zenmeza.beautytouch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells a callback each time its content scrolls (the post composer hides the
 * keyboard then).
 */
class ContentScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollCallback: (() -> Unit)? = null

    fun setScrollCallback(callback: (() -> Unit)?) {
        scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (t != oldt) {
            scrollCallback?.invoke()
        }
    }
}
