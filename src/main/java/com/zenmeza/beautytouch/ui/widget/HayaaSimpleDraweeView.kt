package com.zenmeza.beautytouch.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * A Fresco picture view that decodes its picture at the size it is shown (picked photos,
 * thumbnails of a post being written).
 */
class HayaaSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    /** Loads uri decoded to at most size x size pixels. */
    fun loadImage(uri: Uri, size: Int) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(ResizeOptions(size, size))
            .build()
        controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build()
    }
}
