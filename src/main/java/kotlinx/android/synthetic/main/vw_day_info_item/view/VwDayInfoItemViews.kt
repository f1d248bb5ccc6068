// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// vw_day_info_item that the code reads through "import kotlinx.android.synthetic.main.vw_day_info_item.view.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.vw_day_info_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmeza.period.R
import kotlinx.android.synthetic.ViewFinder

val View.btnCardEditPeriod: TextView get() = ViewFinder.find(this, R.id.btnCardEditPeriod)
val View.ivNoRecord: ImageView get() = ViewFinder.find(this, R.id.ivNoRecord)
val View.tvDate: TextView get() = ViewFinder.find(this, R.id.tvDate)
val View.tvDayCountDownValue: TextView get() = ViewFinder.find(this, R.id.tvDayCountDownValue)
val View.tvNoRecord: TextView get() = ViewFinder.find(this, R.id.tvNoRecord)
val View.tvOvulation: TextView get() = ViewFinder.find(this, R.id.tvOvulation)
val View.tvTitle: TextView get() = ViewFinder.find(this, R.id.tvTitle)
