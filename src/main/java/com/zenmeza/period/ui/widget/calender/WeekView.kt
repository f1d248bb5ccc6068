/*
 * Draws seven day cells in one row, starting from the date given to setWeek, with the shared day
 * painter and cell padding, and reports the tapped day to the listener. setWeek, setPeriodData and
 * setCurrent only store values and do not invalidate, so the caller must trigger a redraw. Until
 * setWeek runs, nothing is drawn and taps are ignored. Tap hit-testing reuses the cell size
 * computed while drawing, so taps before the first draw are dropped. Column order follows the same
 * main-process check as MonthView and is mirrored otherwise.
 */
package com.zenmeza.period.ui.widget.calender

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.support.v4.view.GestureDetectorCompat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.zenmeza.period.base.App
import com.zenmeza.period.ui.period.calenader.DateChangeListener
import org.threeten.bp.LocalDate
import unnamed.MensesDay

/**
 * Draws one week (startDate and the six days after it) in a single row, like one row of MonthView;
 * the current day is drawn selected. A tap reports its day to the DateChangeListener.
 */
class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var startDate: LocalDate? = null
        private set
    var endDate: LocalDate? = null
        private set
    private var current: LocalDate? = null
    private var periodData: Map<LocalDate, MensesDay>? = null
    private var dateChangeListener: DateChangeListener? = null
    private var cellSize = 0f

    private val dayPainter = CalendarDayPainter(context)
    private val gestureDetector = GestureDetectorCompat(context, TapListener())

    init {
        setWillNotDraw(false)
    }

    fun setWeek(weekStart: LocalDate) {
        startDate = weekStart
        // endDate is inclusive: a week starting on the 1st ends on the 7th.
        endDate = weekStart.plusDays(6)
    }

    fun setPeriodData(data: Map<LocalDate, MensesDay>) {
        periodData = data
    }

    fun setCurrent(date: LocalDate?) {
        current = date
    }

    fun setDateChangeListener(listener: DateChangeListener?) {
        dateChangeListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val start = startDate ?: return
        val isTextAtLeft = App.getApp().isRunningInMainProcess()
        cellSize = width / 7.0f
        val top = CalendarDimens.cellPadding
        for (index in 0..6) {
            val day = start.plusDays(index.toLong())
            val column = if (isTextAtLeft) index else 6 - index
            dayPainter.setCell(day, column * cellSize, top, cellSize, cellSize)
            val cell = periodData?.get(day)
            // Only the day equal to current gets the background call with the flag true, passing
            // its period entry for both of the first two arguments. A null current matches no day.
            if (day == current) {
                dayPainter.drawBackground(canvas, cell, cell, true)
            } else {
                dayPainter.drawDay(canvas, cell)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is one square cell plus padding above and below. With width 700 and 4dp padding
        // at density 2, that is 100 + 8 * 2 = 116 pixels, unless the parent's spec limits it.
        val height = (width / 7.0f + CalendarDimens.cellPadding * 2).toInt()
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true for every event, including the down event, keeps the gesture stream
        // coming, so the detector sees the tap's up.
        return true
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val start = startDate ?: return true
            if (cellSize <= 0f) return true
            // coerceIn keeps a tap at the very right edge (x equal to width) in column 6. With
            // cellSize 100, x = 250 is column 2, which becomes index 4 when mirrored.
            val column = (e.x / cellSize).toInt().coerceIn(0, 6)
            val index = if (App.getApp().isRunningInMainProcess()) column else 6 - column
            dateChangeListener?.onDateChanged(start.plusDays(index.toLong()))
            return true
        }
    }
}
