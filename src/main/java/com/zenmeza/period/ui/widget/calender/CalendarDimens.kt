package com.zenmeza.period.ui.widget.calender

import android.content.res.Resources
import android.util.TypedValue

/**
 * Shared measures of the calendar grids (month view and the expandable calendar).
 */
object CalendarDimens {

    /**
     * Space above and below each day cell, in pixels (4dp).
     */
    val cellPadding: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
}
