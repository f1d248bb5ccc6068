package com.zenmeza.period.ui.widget.calender

import android.content.Context
import android.view.View
import javax.inject.Inject
import unnamed.PeriodCalendar

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class CalendarDayView(context: Context) : View(context) {
    @Inject
    lateinit var periodManager: PeriodCalendar
}
