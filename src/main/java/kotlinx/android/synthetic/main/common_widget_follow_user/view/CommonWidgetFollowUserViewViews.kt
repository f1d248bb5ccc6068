// Stand-in for the kotlin-android-extensions plugin: the views of layout common_widget_follow_user the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.common_widget_follow_user.view

import android.view.View
import android.widget.TextView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.tvFollow: TextView get() = ViewFinder.find(this, R.id.tvFollow)
