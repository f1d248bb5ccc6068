/*
 * Binds an image into a Fresco SimpleDraweeView from either a URL string or a Banner. For a
 * string, it resets the view to a rounded placeholder and calls load only while the network is
 * available. For a banner, it picks a URL. When offline with no valid URL, it renders an inflated
 * placeholder layout showing the banner's text into a bitmap and displays that instead. The height
 * argument is used only for that bitmap.
 */
package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.common.data.model.Banner
import com.zenmeza.period.R

import unnamed.NetworkUtils
import unnamed.dpToPx
import unnamed.load
import unnamed.runSafely

/**
 * Passed as aspectRatio to the load call in both branches.
 */
private const val ASPECT_RATIO = 0.8f

fun SimpleDraweeView.bindImage(
    context: Context?,
    data: Any?,
    height: Int
) {
    runSafely {
        // Without a context nothing is bound, and the view keeps whatever it showed before.
        context ?: return@runSafely

        // Any other data type, including null, matches no branch and leaves the view unchanged.
        when (data) {
            is String -> {
                (this.hierarchy as GenericDraweeHierarchy).setPlaceholderImage(
                    R.drawable.background_rounded_ivory_placeholder,
                    ScalingUtils.ScaleType.CENTER_INSIDE
                )
                // Clearing and resetting before the network check means an offline view ends up
                // showing only the placeholder, not a previous image.
                this.controller = null
                this.hierarchy.reset()
                if (!NetworkUtils.isNetworkAvailable(context)) return@runSafely
                load(
                    imageView = this,
                    data = data,
                    aspectRatio = ASPECT_RATIO
                )
            }
            is Banner -> {
                val hasNetwork = NetworkUtils.isNetworkAvailable(context)

                // An invalid imageUrl with no fallback still falls back to imageUrl itself, so an
                // offline view then takes the placeholder branch.
                val imageUrl = data.imageUrl?.takeIf { NetworkUtils.isValidUrl(it) }
                    ?: data.fallbackImageUrl ?: data.imageUrl
                // When a network is available, load is called even if the URL is invalid.
                if (!hasNetwork && !NetworkUtils.isValidUrl(imageUrl)) {
                    val placeHolderView: View = LayoutInflater.from(context).inflate(
                        R.layout.layout_banner_image_place_holder,
                        null,
                        false
                    )
                    val tvPlaceHolder: TextView = placeHolderView.findViewById(R.id.tvBannerPlaceHolder)

                    tvPlaceHolder.text = data.placeholderText
                    // The width is the screen width minus 32dp converted by dpToPx.
                    val width = this.resources.displayMetrics.widthPixels - context.dpToPx(32f).toInt()

                    // The placeholder view is never attached to a window, so it needs an explicit
                    // measure and layout. Without them its measured size is zero and createBitmap
                    // throws.
                    placeHolderView.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                    placeHolderView.layout(0, 0, width, height)

                    // Bitmap
                    val bitmap = Bitmap.createBitmap(
                        placeHolderView.measuredWidth,
                        placeHolderView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    placeHolderView.draw(Canvas(bitmap))
                    val drawable: Drawable = BitmapDrawable(this.resources, bitmap)

                    this.setImageDrawable(drawable)

                    // Set placeholder for loading state
                    this.hierarchy.setPlaceholderImage(R.color.placeholder)
                    this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    load(
                        imageView = this,
                        data = imageUrl,
                        aspectRatio = ASPECT_RATIO
                    )
                }
            }
        }
    }
}
