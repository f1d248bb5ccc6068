package com.zenmeza.beautytouch.ui.widget

import android.support.v7.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Scrolling of an article feed (BaseArticleListFragment): image requests wait while the list flings
 * and go on once it settles or is dragged.
 */
class ArticleScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!Fresco.hasBeenInitialized()) {
            return
        }
        val pipeline = Fresco.getImagePipeline()
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            pipeline.pause()
        } else if (pipeline.isPaused) {
            pipeline.resume()
        }
    }
}
