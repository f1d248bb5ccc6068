package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * A video player view, hidden until it has a source: a thumbnail (thumbContainer, filled by the
 * caller) over the video until playback starts. setVideoSource gives the source and its size, which sets the view's aspect;
 * a tap or onPlayStarted starts playback, and subclasses hook onPlayStarted to report it.
 */
open class BaseVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    val thumbContainer = FrameLayout(context)

    private var source: String? = null
    private var startPosition = 0
    private var videoWidth = 0
    private var videoHeight = 0
    var title: String? = null
        private set

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(thumbContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setBackgroundColor(Color.BLACK)
        // Nothing to show until there is a source.
        visibility = View.GONE
        setOnClickListener {
            if (!videoView.isPlaying) {
                onPlayStarted()
            }
        }
        videoView.setOnCompletionListener {
            thumbContainer.visibility = View.VISIBLE
        }
    }

    /** The source to play from [position] ms; width and height (pixels of the video) set the aspect. */
    fun setVideoSource(url: String, position: Int, width: Int, height: Int, title: String?) {
        source = url
        startPosition = position
        videoWidth = width
        videoHeight = height
        this.title = title
        visibility = View.VISIBLE
        requestLayout()
    }

    /** Starts playing the source given to setVideoSource; without one nothing plays. */
    open fun onPlayStarted() {
        val url = source ?: return
        thumbContainer.visibility = View.GONE
        videoView.setVideoURI(Uri.parse(url))
        if (startPosition > 0) {
            videoView.seekTo(startPosition)
        }
        videoView.start()
    }

    /** A black background, with rounded corners when [withRadius]. */
    fun setContainerBackGroundWithRadius(withRadius: Boolean) {
        background = GradientDrawable().apply {
            setColor(Color.BLACK)
            cornerRadius = if (withRadius) 8 * resources.displayMetrics.density else 0f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Full width; the height follows the video's aspect, 16:9 until the size is known.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = if (videoWidth > 0 && videoHeight > 0) width * videoHeight / videoWidth else width * 9 / 16
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onDetachedFromWindow() {
        videoView.stopPlayback()
        super.onDetachedFromWindow()
    }
}
