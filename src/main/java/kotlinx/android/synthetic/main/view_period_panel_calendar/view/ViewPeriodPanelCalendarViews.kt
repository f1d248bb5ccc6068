// Stand-in for the removed kotlin-android-extensions plugin: one property per view id of layout
// view_period_panel_calendar that the code reads through "import kotlinx.android.synthetic.main.view_period_panel_calendar.view.*".
@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_period_panel_calendar.view

import android.view.View
import android.widget.TextView
import com.zenmeza.period.R
import com.zenmeza.period.ui.period.calenader.ExpandableCalendarView
import kotlinx.android.synthetic.ViewFinder

val View.btnCancel: TextView get() = ViewFinder.find(this, R.id.btnCancel)
val View.btnEdit: TextView get() = ViewFinder.find(this, R.id.btnEdit)
val View.btnSave: TextView get() = ViewFinder.find(this, R.id.btnSave)
val View.expandableCalendarView: ExpandableCalendarView get() = ViewFinder.find(this, R.id.expandableCalendarView)
