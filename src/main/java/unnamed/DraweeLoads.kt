package unnamed

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.Postprocessor

/**
 * What `SimpleDraweeView.load { }` / `loadImage { }` take: the url, the decode size in dp (width/height, or
 * resizeWidth/resizeHeight), a corner radius in dp, the view's aspect ratio, a postprocessor; set as properties
 * or through the functions of the same names. key names the image for the caller only.
 */
class DraweeLoadOptions {
    var url: String? = null
    var key: String? = null
    var width = 0
    var height = 0
    var radius = 0
    var aspectRatio = 0f
    /** Longest decode side in dp, used when no width and height are given. */
    var scale = 0f
    var postprocessor: Postprocessor? = null

    fun url(url: String?) { this.url = url }
    fun width(width: Int) { this.width = width }
    fun height(height: Int) { this.height = height }
    fun resizeWidth(width: Int) { this.width = width }
    fun resizeHeight(height: Int) { this.height = height }
    fun radius(radius: Int) { this.radius = radius }
    fun scale(scale: Float) { this.scale = scale }
    fun aspectRatio(ratio: Float) { aspectRatio = ratio }
    fun postprocessor(postprocessor: Postprocessor?) { this.postprocessor = postprocessor }
}

fun SimpleDraweeView.load(block: DraweeLoadOptions.() -> Unit) {
    val options = DraweeLoadOptions().apply(block)
    if (options.aspectRatio > 0f) aspectRatio = options.aspectRatio
    if (options.radius > 0) {
        hierarchy.roundingParams = RoundingParams.fromCornersRadius(dpToPx(context, options.radius.toFloat()))
    }
    ImageLoader.load(this) {
        url(options.url)
        width(options.width)
        height(options.height)
        setCropSize(options.scale.toInt())
        options.postprocessor?.let { setPostProcessor(it) }
    }
}

fun SimpleDraweeView.loadImage(block: DraweeLoadOptions.() -> Unit) = load(block)

/** Loads url decoded at size x size dp. */
fun SimpleDraweeView.load(url: String?, size: Int) = load {
    this.url = url
    width = size
    height = size
}

/** Loads data (a url) into imageView shown at aspectRatio (width / height). */
fun load(imageView: SimpleDraweeView, data: String?, aspectRatio: Float) = imageView.load {
    url = data
    this.aspectRatio = aspectRatio
}
