// Stand-in for the kotlin-android-extensions plugin: the views of layout layout_forum_hot_header_view the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_forum_hot_header_view.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.beautytouch.ui.forumhot.ForumTagView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.forumHotView: ForumTagView get() = ViewFinder.find(this, R.id.forumHotView)
val View.tvAdv: TextView get() = ViewFinder.find(this, R.id.tvAdv)
val View.ivAdv: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivAdv)
