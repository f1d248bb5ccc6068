/*
 * Lays out a forum post's images either as one image sized by its orientation or as a grid.
 * showImages switches visibility between the single-image view and the RecyclerView, so exactly
 * one of them shows for a non-empty list. The companion object picks the matching layout stub id
 * for a post from its image count and the first image's width and height. It also tells whether a
 * view type belongs to one of these image layouts.
 */
package com.zenmeza.beautytouch.ui.forum

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenmeza.common.data.model.ForumReply
import com.zenmeza.common.data.model.Post
import com.zenmeza.period.R
import com.zenmeza.period.ui.widget.ImageClickLoadLayout
import com.zenmeza.period.ui.widget.recycle.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.layout_forum_images.view.*
import unnamed.dpToPx

class ForumImagesLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(getContext(), R.layout.layout_forum_images, this)
    }

    /**
     * For an empty list nothing changes, and both views keep whatever visibility they had before.
     */
    fun showImages(images: List<ForumReply>) {
        if (images.isNotEmpty()) {
            val gridView = findViewById<RecyclerView>(R.id.rvForumGridImages)
            if (images.size == 1) {
                gridView.visibility = View.GONE
                val singleImageView = findViewById<ImageClickLoadLayout>(R.id.forumImage).also {
                    it.visibility = View.VISIBLE
                }
                val reply = images[0]
                // The size depends on orientation: a 300×400 image is portrait and takes half the
                // width at 3:4, a 400×300 image takes two thirds at 4:3, and a square image takes
                // half the width at 1:1.
                findViewById<ImageClickLoadLayout>(R.id.forumImage).layoutParams.let { layoutParams ->
                    (layoutParams as? ConstraintLayout.LayoutParams)?.let { constraintParams ->
                        if (reply.width < reply.height) {
                            constraintParams.matchConstraintPercentWidth = 0.5f
                            constraintParams.dimensionRatio = "3:4"
                        } else {
                            if (reply.width > reply.height) {
                                constraintParams.matchConstraintPercentWidth = 0.667f
                                constraintParams.dimensionRatio = "4:3"
                            } else {
                                constraintParams.matchConstraintPercentWidth = 0.5f
                                constraintParams.dimensionRatio = "1:1"
                            }
                        }
                    }
                }

                // The image is requested at two thirds of the screen width, whatever percentage
                // width was set above.
                singleImageView.load(images) {
                    setUrl(reply.url)
                    setWidth(resources.displayMetrics.widthPixels / 3f * 2)
                }
            } else {
                gridView.visibility = View.VISIBLE
                findViewById<ImageClickLoadLayout>(R.id.forumImage).visibility = View.GONE

                // Four images form a 2×2 grid and every other count uses three columns. The grid
                // then spans 2/3 or 3/3 of the available width, so each cell keeps about the same
                // size.
                val spanCount = if (images.size == 4) 2 else 3

                (rvForumGridImages.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    matchConstraintPercentWidth = (spanCount / 3f)
                }

                // The view can be bound again for another post, so the previous spacing decoration
                // is removed first; without this, the spacing would add up with each bind.
                if (gridView.itemDecorationCount > 0) {
                    gridView.removeItemDecorationAt(0)
                }
                gridView.addItemDecoration(GridSpacingItemDecoration(dpToPx(context, 3f).toInt(), spanCount), 0)
                // A new adapter and layout manager are created on every call, with the span count
                // matching the decoration.
                gridView.adapter = ForumImageAdapter(images.toMutableList())
                val gridLayoutManager = GridLayoutManager(context, spanCount).apply {
                    recycleChildrenOnDetach = true
                }
                gridView.layoutManager = gridLayoutManager
            }
        }
    }

    companion object ImageLayoutHelper {
        /**
         * Returns true only for the five image layout ids listed below.
         */
        fun isImageLayoutId(itemType: Int): Boolean {
            return when (itemType) {
                R.id.layout_forum_images,
                R.id.layout_forum_images_stub_one_horizontal,
                R.id.layout_forum_images_stub_one_vertical,
                R.id.layout_forum_images_stub_one_squire,
                R.id.layout_forum_images_stub_multi -> true

                else -> false
            }
        }

        /**
         * Posts with no images or with several images map to the multi stub. A single image maps
         * to the vertical, horizontal or square stub by comparing its width and height, the same
         * rule showImages uses.
         */
        fun getImageLayoutId(post: Post): Int {
            var stubLayoutId = R.id.layout_forum_images_stub_multi
            if (post.images.isNotEmpty()) {
                if (post.images.size == 1) {
                    val image = post.images[0]
                    stubLayoutId = when {
                        image.width < image.height -> R.id.layout_forum_images_stub_one_vertical
                        image.width > image.height -> R.id.layout_forum_images_stub_one_horizontal
                        else -> R.id.layout_forum_images_stub_one_squire
                    }
                }
            }
            return stubLayoutId
        }

        @JvmStatic
        fun updateImages(forumImagesLayout: ForumImagesLayout, images: List<ForumReply>?) {
            // A null list leaves the layout untouched.
            images?.let {
                forumImagesLayout.showImages(it)
            }
        }
    }

}
