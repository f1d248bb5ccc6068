/*
 * Reports the resting scrollY to a ScrollStopListener once a touch-driven scroll comes to a stop.
 * After the finger lifts, a runnable samples scrollY every 10 ms until two samples match. Each
 * instance registers with ScrollSyncManager when constructed and asks it to sync when attached to
 * a window.
 */
package com.zenmeza.period.ui.record

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class RecordScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Calls back once two samples 10 ms apart are equal, then resets lastScrollY to 0. Otherwise
     * it stores the sample and checks again.
     */
    private val scrollCheckRunnable = Runnable {
        if (lastScrollY == scrollY) {
            scrollCallback?.onScrollStopped(scrollY, this@RecordScrollView)
            lastScrollY = 0
        } else {
            lastScrollY = scrollY
            postScrollCheck()
        }
    }
    private var lastScrollY: Int = 0

    private fun postScrollCheck() {
        postDelayed(scrollCheckRunnable, 10)
    }

    private var scrollCallback: ScrollStopListener? = null

    init {
        ScrollSyncManager.register(this)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            lastScrollY = scrollY
        }
        else if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            // Polling starts only when a listener is set and the position has moved since
            // ACTION_DOWN. A tap without movement reports nothing.
            if(scrollCallback != null && lastScrollY != scrollY) {
                postScrollCheck()
            }
        }

        return super.onTouchEvent(ev)
    }

    fun setScrollChangeCallBack(scrollCallback: ScrollStopListener?) {
        this.scrollCallback = scrollCallback
    }

    override fun onAttachedToWindow() {
        ScrollSyncManager.syncOnLayout(this)
        super.onAttachedToWindow()
    }

    interface ScrollStopListener{
        fun onScrollStopped(scrollY: Int, scrollView: RecordScrollView)
    }
}
