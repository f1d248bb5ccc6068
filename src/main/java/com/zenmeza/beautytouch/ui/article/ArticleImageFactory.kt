/*
 * Creates rounded image views for article content and loads images into them at the width given to
 * the constructor. createView hands off to createImageView. createImageView returns a
 * SimpleDraweeView whose hierarchy gets a placeholder, a white background and 6 dp corner
 * rounding. bindImage then loads the URL into such views.
 */
package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import unnamed.ImageFactory
import unnamed.UiUtils

class ArticleImageFactory(private val imageWidth: Int) : ImageFactory() {

    override fun createView(context: Context?): View {
        return createImageView(context)
    }

    override fun createImageView(context: Context?): ImageView {
        val view = SimpleDraweeView(context)

        val hierarchy = view.hierarchy
        hierarchy.setPlaceholderImage(R.drawable.img_read_read_small_page_pictorial, ScalingUtils.ScaleType.CENTER_INSIDE)

        // ContextCompat.getDrawable needs a non-null context, so without one the view keeps no
        // background.
        if (context != null) {
            hierarchy.setBackgroundImage(ContextCompat.getDrawable(context, R.color.white))
        }

        // Without a context the corners use a 0 radius, so the image is not rounded.
        val params = RoundingParams.fromCornersRadius(if (context == null) 0f else UiUtils.dpToPx(context, 6f))
        val genericDraweeHierarchy = view.hierarchy
        genericDraweeHierarchy.roundingParams = params

        return view
    }

    override fun bindImage(context: Context?, imageUrl: Any?, imageView: ImageView?) {
        // Any other ImageView type is left untouched and receives no image.
        if (imageView is SimpleDraweeView) {
            imageView.bindImage(context, imageUrl, imageWidth)
        }
    }
}
