/*
 * Draws the seven short weekday names in one row of equal cells. The row starts on the default
 * locale's first day of the week and is mirrored in right-to-left layouts. The names and the first
 * day are read on every draw, so a locale change appears on the next redraw. Height is 28dp unless
 * the parent's spec limits it, and width is whatever the parent offers.
 */
package com.zenmeza.period.ui.widget.calender

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenmeza.period.R
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The row of weekday names above the calendar grids, starting on the locale's first day of the
 * week and laid out right to left in RTL layouts.
 */
class CalendarTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        color = ContextCompat.getColor(context, R.color.color_calender_text)
    }

    fun setWeekTitleColor(@ColorRes colorRes: Int) {
        textPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, resources.displayMetrics).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // shortWeekdays is indexed by the Calendar weekday constants 1 (Sunday) to 7 (Saturday);
        // index 0 is not used here.
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val firstDay = Calendar.getInstance().firstDayOfWeek
        val cell = width / 7f
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        // Centres the glyphs vertically. Ascent is negative, so subtracting half of descent plus
        // ascent puts the baseline below the middle by half the text height.
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        for (index in 0..6) {
            // Maps the cell index to a Calendar weekday from 1 to 7. With firstDay 2 (Monday),
            // index 6 gives (1 + 6) % 7 + 1 = 1, so Sunday lands in the last cell.
            val weekday = (firstDay - 1 + index) % 7 + 1
            // In right-to-left layouts the first weekday takes the rightmost column, 6.
            val column = if (rtl) 6 - index else index
            canvas.drawText(names[weekday], column * cell + cell / 2f, y, textPaint)
        }
    }
}
