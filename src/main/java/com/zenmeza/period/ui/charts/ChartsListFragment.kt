package com.zenmeza.period.ui.charts

import android.support.v4.app.Fragment
import javax.inject.Inject
import unnamed.PeriodCalendar

/**
 * Named by the DI graph only (AppComponent/AppComponentImpl inject it); nothing else in the tree
 * uses it yet.
 */
class ChartsListFragment : Fragment() {
    @Inject
    lateinit var periodManager: PeriodCalendar
}
