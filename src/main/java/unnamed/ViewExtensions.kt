/*
 * Static helpers that apply nullable binding values to views and start image loads. The click,
 * visibility and state setters treat null as false or as no change. The image helpers hand request
 * settings to ImageClickLoadLayout.loadImage or to ImageLoader.
 */
package unnamed

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.ui.widget.ImageClickLoadLayout

object ViewExtensions {

    @JvmStatic
    fun setThrottledClickListener(view: View, clickListener: View.OnClickListener?) {
        // A null listener installs nothing and leaves any earlier listener in place.
        if (clickListener != null)
            UiUtils.onThrottledClick(view) { clickListener.onClick(it) }
    }

    @JvmStatic
    fun setVisibility(view: View, visibility: Int) { view.visibility = visibility }

    @JvmStatic
    fun setVisibleIf(view: View, visible: Boolean?) { view.visibility = if (visible == true) View.VISIBLE else View.GONE }

    /**
     * A null state leaves the view as it is.
     */
    @JvmStatic
    fun setEnabledState(view: View, state: Boolean?) { if (state != null) UiUtils.setGoneState(view) { state } }

    @JvmStatic
    fun setSelectedState(view: View, state: Boolean?) { view.isSelected = state == true }

    // Loads the image square-sized to the given fraction of the screen width
    @JvmStatic
    fun loadImageWithRatio(view: ImageClickLoadLayout, imageUrl: String?, ratio: Float) {
        // Example: a 1080 px wide screen with ratio 0.5 gives 540, used for both resize sides and
        // the width, so the image is square.
        val createImageWidth = view.context.resources.displayMetrics.widthPixels * ratio
        view.loadImage {
            url(imageUrl)
            resizeWidth(createImageWidth.toInt())
            resizeHeight(createImageWidth.toInt())
            width(createImageWidth)
        }
    }

    @JvmStatic
    fun loadImage(view: ImageClickLoadLayout, imageUrl: String?, placeHolderRes: Int) {
        view.loadImage {
            url(imageUrl)
            placeHolder(placeHolderRes)
            failurePlaceHolder(placeHolderRes)
            retryPlaceHolder(placeHolderRes)
        }
    }

    @JvmStatic
    fun loadFrescoImage(view: SimpleDraweeView, imageUrl: String?, size: Int) {
        // The bindings pass the avatar's size in dp (34, 48, 64), not a placeholder resource.
        ImageLoader.load(view, imageUrl, size)
    }
}
