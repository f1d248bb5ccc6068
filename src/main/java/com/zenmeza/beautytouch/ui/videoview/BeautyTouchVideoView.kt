/*
 * A video view that reports each playback start once playback begins. It sends the video id to the
 * forum API, records a behavior event when a docType is set, and always logs a video_play
 * analytics event tagged with play_from. Callers set the id and recommendation fields before
 * playback starts.
 */
package com.zenmeza.beautytouch.ui.videoview

import android.content.Context
import android.util.AttributeSet
import com.zenmeza.beautytouch.data.ForumApi
import com.zenmeza.beautytouch.data.RecommendApi
import unnamed.BaseActivity
import com.zenmeza.framework.http.HttpRequests
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.BaseVideoView
import unnamed.BehaviorTracker
import unnamed.EventName
import unnamed.EventTracker
import unnamed.LifecycleBinder

class BeautyTouchVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseVideoView(context, attrs) {
    @Inject
    lateinit var forumApi: ForumApi
    @Inject
    lateinit var recommendApi: RecommendApi

    var videoId: String? = null
    var recomId: String? = null
    var pdRecom: String? = null
    var dtRecom: String? = null
    var docType: String? = null
    /**
     * Sent as the "from" value of video_play and defaults to the article list, so other screens
     * should overwrite it.
     */
    var play_from = "article_list"

    init {
        AppComponentHolder.component.inject(this)
    }

    override fun onPlayStarted() {
        super.onPlayStarted()
        // Without a videoId, neither the server registration nor the behavior event is sent,
        // though the analytics event below still is.
        videoId?.let { id ->
            HttpRequests.subscribe(LifecycleBinder.bind(forumApi.registerPlayVideo(id), context as BaseActivity)) {

            }
            // A behavior event needs docType, while the recommendation fields may stay null.
            docType?.let {
                BehaviorTracker.getInstance().trackEvent("play", id, it, recomId, dtRecom, pdRecom)
            }
        }
        EventTracker.logEvent(context, EventName.video_play, "from" to play_from)
    }

    companion object {

    }
}
