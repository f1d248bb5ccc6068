// Stand-in for the kotlin-android-extensions plugin: the views of layout layout_forum_images the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_forum_images.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenmeza.period.R
import com.zenmeza.period.ui.widget.ImageClickLoadLayout
import kotlinx.android.synthetic.ViewFinder

val View.rvForumGridImages: RecyclerView get() = ViewFinder.find(this, R.id.rvForumGridImages)
val View.forumImage: ImageClickLoadLayout get() = ViewFinder.find(this, R.id.forumImage)
