package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageFilter

/**
 * Shows a picture through one of FilterFactory's filters: Fresco hands the decoded bitmap, GPUImage
 * renders it with the filter. key (the filter's name) keeps each filter's result apart in the cache.
 */
class FilterPostprocessor(
        private val context: Context,
        private val filter: GPUImageFilter,
        private val key: String? = null
) : BasePostprocessor() {

    override fun process(dest: Bitmap, source: Bitmap) {
        val gpuImage = GPUImage(context)
        gpuImage.setFilter(filter)
        val result = gpuImage.getBitmapWithFilterApplied(source)
        super.process(dest, result ?: source)
    }

    override fun getName(): String = "FilterPostprocessor"

    override fun getPostprocessorCacheKey(): CacheKey? = key?.let { SimpleCacheKey("filter:$it") }
}
