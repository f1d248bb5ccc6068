// Stand-in for the kotlin-android-extensions plugin: the views of layout item_user the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.ivAvatar: SimpleDraweeView get() = ViewFinder.find(this, R.id.ivAvatar)
val View.tvName: TextView get() = ViewFinder.find(this, R.id.tvName)
val View.tvFollowTime: TextView get() = ViewFinder.find(this, R.id.tvFollowTime)
