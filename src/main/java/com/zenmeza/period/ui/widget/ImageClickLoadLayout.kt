package com.zenmeza.period.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zenmeza.common.data.model.ForumReply
import unnamed.PhotoViewerFragment
import unnamed.launchFragmentFromContext

/**
 * A network picture (Fresco) that shows a placeholder while it loads and, when loading failed,
 * a retry picture: a tap loads it again. Set up with loadImage { url(...); placeHolder(...) }.
 */
class ImageClickLoadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView = SimpleDraweeView(context)

    /** The pictures of the post this one belongs to (load(images)). */
    var images: List<ForumReply> = emptyList()
        private set

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    class LoadOptions {
        var imageUrl: String? = null
        var resizeWidth = 0
        var resizeHeight = 0
        var shownWidth = 0f
        var placeHolderRes = 0
        var failureRes = 0
        var retryRes = 0

        fun url(url: String?) {
            imageUrl = url
        }

        fun setUrl(url: String?) = url(url)

        fun resizeWidth(width: Int) {
            resizeWidth = width
        }

        fun resizeHeight(height: Int) {
            resizeHeight = height
        }

        /** The width the picture is shown at, in pixels: it is decoded at that size. */
        fun width(width: Float) {
            shownWidth = width
        }

        fun setWidth(width: Float) = width(width)

        fun placeHolder(res: Int) {
            placeHolderRes = res
        }

        fun failurePlaceHolder(res: Int) {
            failureRes = res
        }

        fun retryPlaceHolder(res: Int) {
            retryRes = res
        }
    }

    fun loadImage(block: LoadOptions.() -> Unit) {
        val options = LoadOptions().apply(block)
        val hierarchy = imageView.hierarchy
        if (options.placeHolderRes != 0) hierarchy.setPlaceholderImage(options.placeHolderRes)
        if (options.failureRes != 0) hierarchy.setFailureImage(options.failureRes)
        if (options.retryRes != 0) hierarchy.setRetryImage(options.retryRes)

        val url = options.imageUrl
        if (url.isNullOrEmpty()) {
            imageView.setImageURI(null as Uri?)
            return
        }
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        var resizeWidth = options.resizeWidth
        var resizeHeight = options.resizeHeight
        if (resizeWidth <= 0 && options.shownWidth > 0) resizeWidth = options.shownWidth.toInt()
        if (resizeHeight <= 0) resizeHeight = resizeWidth
        if (resizeWidth > 0 && resizeHeight > 0) {
            requestBuilder.resizeOptions = ResizeOptions(resizeWidth, resizeHeight)
        }
        imageView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(requestBuilder.build())
            .setOldController(imageView.controller)
            .setTapToRetryEnabled(options.retryRes != 0)
            .build()
    }

    /** Loads one picture of a post and keeps all the post's pictures with it: a tap shows them all, from this one. */
    fun load(images: List<ForumReply>, block: LoadOptions.() -> Unit) {
        this.images = images
        loadImage(block)
        val photos = ArrayList(images.mapNotNull { it.url })
        val shown = photos.indexOf(LoadOptions().apply(block).imageUrl).coerceAtLeast(0)
        setOnClickListener { launchFragmentFromContext(context, PhotoViewerFragment.newInstance(photos, shown)) }
    }
}
