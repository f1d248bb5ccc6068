package com.zenmeza.beautytouch.ui.widget

import android.support.v7.widget.RecyclerView
import android.webkit.WebView

/**
 * For a list whose first row is a full-height WebView: the page itself never scrolls, so when the
 * list comes to rest the page gets a scroll event, and its scroll-driven parts (lazy images) run.
 */
class WebScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildAt(i) as? WebView)
                    ?.evaluateJavascript("window.dispatchEvent(new Event('scroll'));", null)
        }
    }
}
