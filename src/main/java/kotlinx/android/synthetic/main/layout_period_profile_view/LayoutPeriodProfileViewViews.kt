// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// layout_period_profile_view that the code reads through
// "import kotlinx.android.synthetic.main.layout_period_profile_view.*" (in a view that inflated it).
@file:Suppress("unused")

package kotlinx.android.synthetic.main.layout_period_profile_view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.icPeriodStatus: ImageView get() = ViewFinder.find(this, R.id.icPeriodStatus)
val View.ivTipClose: ImageView get() = ViewFinder.find(this, R.id.ivTipClose)
val View.noRecordLayout: LinearLayout get() = ViewFinder.find(this, R.id.noRecordLayout)
val View.tipLayout: LinearLayout get() = ViewFinder.find(this, R.id.tipLayout)
val View.tvDayCountDownValue: TextView get() = ViewFinder.find(this, R.id.tvDayCountDownValue)
val View.tvDesc: TextView get() = ViewFinder.find(this, R.id.tvDesc)
val View.tvNextStart: TextView get() = ViewFinder.find(this, R.id.tvNextStart)
val View.tvPeriodTip: TextView get() = ViewFinder.find(this, R.id.tvPeriodTip)
val View.tvProbability: TextView get() = ViewFinder.find(this, R.id.tvProbability)
val View.tvTitle: TextView get() = ViewFinder.find(this, R.id.tvTitle)
