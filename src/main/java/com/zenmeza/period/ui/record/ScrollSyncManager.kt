/*
 * Keeps registered record scroll views at one shared vertical offset. When any of them stops
 * scrolling, all of them move to its Y, and a view laid out later is restored to the last Y once.
 */
package com.zenmeza.period.ui.record

import android.view.ViewTreeObserver

object ScrollSyncManager : RecordScrollView.ScrollStopListener {

	private val scrollViews = ArrayList<RecordScrollView>()
	private var lastScrollY = 0

	@JvmStatic
	fun getInstance() = this

	fun register(view: RecordScrollView) {
		with(view) {
			// The contains check keeps a view from being listed twice.
			if (!scrollViews.contains(this)) scrollViews.add(this)
			this.setScrollChangeCallBack(ScrollSyncManager)
		}
	}

	fun unregisterAll() {
		scrollViews.clear()
	}

	fun syncOnLayout(scrollView: RecordScrollView) {
		val vto = scrollView.viewTreeObserver
		vto?.addOnGlobalLayoutListener(ScrollRestoreListener(scrollView))
	}

	override fun onScrollStopped(scrollY: Int, recordScrollView: RecordScrollView) {
		lastScrollY = scrollY
		// Every listed view, the stopped one included, moves to this Y and keeps its own X.
		scrollViews.forEach { it.scrollTo(it.scrollX, scrollY) }
	}

	class ScrollRestoreListener(
		private val scrollView: RecordScrollView
	) : ViewTreeObserver.OnGlobalLayoutListener {
		/**
		 * Runs once: it applies the last stopped Y, which is 0 before any stop, and then removes
		 * itself.
		 */
		override fun onGlobalLayout() {
			with(scrollView) {
				scrollTo(scrollX, lastScrollY)
				viewTreeObserver.removeOnGlobalLayoutListener(this@ScrollRestoreListener)
			}
		}
	}

}
