// Stand-in for the removed kotlin-android-extensions plugin: the views of layout
// layout_period_profile_view that PeriodRecordItemView (a View holding that layout) reads through
// "import kotlinx.android.synthetic.main.layout_period_profile_view.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_period_profile_view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

/**
 * tvTitle and tvDayCountDownValue are also declared as View properties with the same types in the
 * vw_day_info_item.view package; a caller reaches this pair only by importing this package.
 */
val View.tvTitle: TextView get() = ViewFinder.find(this, R.id.tvTitle)
val View.tvDesc: TextView get() = ViewFinder.find(this, R.id.tvDesc)
val View.tvDayCountDownValue: TextView get() = ViewFinder.find(this, R.id.tvDayCountDownValue)
val View.tvNextStart: TextView get() = ViewFinder.find(this, R.id.tvNextStart)
/**
 * noRecordLayout and tipLayout are typed LinearLayout, so callers can show or hide each as a whole
 * group by setting visibility on the container rather than on each child.
 */
val View.noRecordLayout: LinearLayout get() = ViewFinder.find(this, R.id.noRecordLayout)
val View.tipLayout: LinearLayout get() = ViewFinder.find(this, R.id.tipLayout)
val View.tvProbability: TextView get() = ViewFinder.find(this, R.id.tvProbability)
val View.icPeriodStatus: ImageView get() = ViewFinder.find(this, R.id.icPeriodStatus)
val View.tvPeriodTip: TextView get() = ViewFinder.find(this, R.id.tvPeriodTip)
val View.ivTipClose: ImageView get() = ViewFinder.find(this, R.id.ivTipClose)
