package unnamed

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor

/**
 * Loads an image url into a SimpleDraweeView through Fresco: with a square decode size (dp), with
 * an aspect ratio, or with options set in a block.
 */
object ImageLoader {

    class Options {
        internal var url: String? = null
        internal var width = 0
        internal var height = 0
        internal var cropSize = 0
        internal var postprocessor: Postprocessor? = null
        internal var placeHolder = 0
        internal var failurePlaceHolder = 0
        internal var retryPlaceHolder = 0

        fun url(url: String?) {
            this.url = url
        }

        fun setUrl(url: String?) = url(url)

        /** Decode width in dp; with height it sets the decode size. */
        fun width(width: Int) {
            this.width = width
        }

        fun height(height: Int) {
            this.height = height
        }

        /** Square decode size in dp, used when width and height are not both set. */
        fun setCropSize(size: Int) {
            cropSize = size
        }

        fun setPostProcessor(postprocessor: Postprocessor) {
            this.postprocessor = postprocessor
        }

        fun placeHolder(res: Int) {
            placeHolder = res
        }

        fun failurePlaceHolder(res: Int) {
            failurePlaceHolder = res
        }

        fun retryPlaceHolder(res: Int) {
            retryPlaceHolder = res
        }
    }

    @JvmStatic
    fun load(view: SimpleDraweeView, block: Options.() -> Unit) {
        val options = Options().apply(block)
        val hierarchy = view.hierarchy
        if (options.placeHolder != 0) hierarchy.setPlaceholderImage(options.placeHolder)
        if (options.failurePlaceHolder != 0) hierarchy.setFailureImage(options.failurePlaceHolder)
        if (options.retryPlaceHolder != 0) hierarchy.setRetryImage(options.retryPlaceHolder)
        val url = options.url
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as Uri?)
            return
        }
        val context = view.context
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        if (options.width > 0 && options.height > 0) {
            requestBuilder.setResizeOptions(ResizeOptions(dpToPx(context, options.width.toFloat()).toInt(),
                    dpToPx(context, options.height.toFloat()).toInt()))
        } else if (options.cropSize > 0) {
            val size = dpToPx(context, options.cropSize.toFloat()).toInt()
            requestBuilder.setResizeOptions(ResizeOptions(size, size))
        }
        options.postprocessor?.let { requestBuilder.setPostprocessor(it) }
        view.controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .setOldController(view.controller)
                .build()
    }

    @JvmStatic
    fun loadWithFresco(view: SimpleDraweeView, block: Options.() -> Unit) = load(view, block)

    /** Loads url decoded at most size x size dp. */
    @JvmStatic
    fun load(view: SimpleDraweeView, url: String?, size: Int) = load(view) {
        url(url)
        setCropSize(size)
    }

    /** Loads url shown at the aspect ratio (width / height). */
    @JvmStatic
    fun load(view: SimpleDraweeView, url: String?, aspectRatio: Float) {
        view.aspectRatio = aspectRatio
        load(view) { url(url) }
    }
}
