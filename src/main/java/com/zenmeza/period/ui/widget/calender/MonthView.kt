/*
 * Custom View that draws one month as 42 cells (six rows of seven days), starting startOffset days
 * before the first of the month. setMonth must run first, because onDraw returns early while
 * startDate is null. In editing mode, mDateCheckHelper supplies each day's state; otherwise the
 * map from setPeriodData does. Every in-month cell goes through the shared dayPainter, by setCell
 * then drawCell or drawDay. Taps are mapped back to a grid position using cellSize and rowHeight
 * from the latest onDraw.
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
import com.zenmeza.period.ui.period.calenader.MonthViewListener
import com.zenmeza.period.ui.period.calenader.PeriodMonthEditor
import unnamed.DateProvider
import unnamed.MensesDay
import org.threeten.bp.LocalDate
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.dayOffsetInWeek
import kotlin.math.abs

class MonthView : View {

    companion object {
        private const val TAG = "f"
    }

    /**
     * Number of grid cells before the first of the month in the first row.
     */
    private var startOffset: Int = 0
    var startDate: LocalDate? = null
        private set
    /**
     * Last grid date, 41 days after startDate.
     */
    var endDate: LocalDate? = null
        private set
    private var periodData: Map<LocalDate, MensesDay>? = null
    private var monthViewListener: MonthViewListener? = null
    lateinit var mDateCheckHelper: PeriodMonthEditor
    /**
     * Written by onDraw and read by TapListener, so tap mapping uses the sizes from the latest
     * draw.
     */
    private var cellSize: Float = 0.0f
    private var rowHeight: Int = 0
    private var firstDayOfMonth: LocalDate = DateProvider.today().withDayOfMonth(1)

    private val dayPainter = CalendarDayPainter(context)
    private val gestureDetector = GestureDetectorCompat(context, TapListener())

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false)
        setWillNotCacheDrawing(false)
        App.getApp().appComponent.inject(this)
    }

    /**
     * The view has no children, so there is nothing to lay out.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val startDate = this.startDate ?: return

        // When this is true, cells run left to right from x = 0; otherwise they start at the right
        // edge and step left.
        val isTextAtLeft = App.getApp().isRunningInMainProcess()
        // For example, a width of 700 gives cells 100 wide; in reverse order cellXInit is -100 and
        // the first cell sits at x = 600.
        val midLine = width / 7.0f
        val cellXInit = (if (isTextAtLeft) midLine else -midLine)
        val cellWidth = midLine
        var cellLX = if (isTextAtLeft) 0.0f else width + cellXInit
        var cellLY = CalendarDimens.cellPadding
        cellSize = Math.abs(cellWidth)

        // The row is one cell plus padding above and below, for example 100 + 2 × cellPadding.
        rowHeight = (cellWidth + CalendarDimens.cellPadding * 2).toInt()

        // six rows of seven days
        for (position in 0..41) {
            val startDay = startDate.plusDays(position.toLong())

            // Days outside the month are skipped. Comparing only monthValue is enough, because 42
            // days cannot reach the same month of another year.
            if (startDay.monthValue == firstDayOfMonth.monthValue) {
                if (mDateCheckHelper.isEditing) {
                    // Width and height are both abs(cellWidth), so the cells are square.
                    dayPainter.setCell(startDay, cellLX, cellLY, abs(cellWidth), abs(cellWidth))
                    dayPainter.drawCell(canvas, mDateCheckHelper.getDayState(startDay))
                } else {
                    dayPainter.setCell(startDay, cellLX, cellLY, abs(cellWidth), abs(cellWidth))
                    dayPainter.drawDay(canvas, getPeriodForDate(startDay))
                }
            }
            cellLX += cellXInit

            // After every seventh cell, moves down one row and returns x to the row's starting
            // edge.
            if ((position + 1) % 7 == 0) {
                cellLY += abs(cellXInit) + CalendarDimens.cellPadding * 2
                cellLX = if (isTextAtLeft) 0.0f else width + cellXInit
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun getPeriodForDate(date: LocalDate): MensesDay? = periodData?.get(date)

     fun getRowOfDate(date: LocalDate?): Int {
        // For example, startOffset 3 and the 10th give (3 + 9) / 7 = 1, the second row; null gives
        // 0.
        return if (date != null) (startOffset + date.dayOfMonth.minus(1)) / 7 else 0
    }

    /**
     * Grid dates step back startOffset days from the given date, and endDate covers all 42 cells.
     */
    fun setMonth(localDate: LocalDate) {
        Logger.debug(TAG, "set month: $localDate")
        firstDayOfMonth = localDate
        startOffset = localDate.dayOffsetInWeek()
        startDate = firstDayOfMonth.minusDays(startOffset.toLong())
        endDate = startDate?.plusDays(41L)
    }

     fun setPeriodData(data: Map<LocalDate, MensesDay>) {
        periodData = data
    }

     fun setMonthViewListener(monthViewListener: MonthViewListener) {
        this.monthViewListener = monthViewListener
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Column is x / cellSize, mirrored to 6 − column in reverse order; row is y / rowHeight.
         * For example, cellSize 100, rowHeight 120 and a tap at (250, 260) give column 2, row 2,
         * position 16, or 18 when mirrored.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val offset = if (App.getApp().isRunningInMainProcess()) {
                (e.x / cellSize).toInt()
            } else {
                6 - (e.x / cellSize).toInt()
            }
            val position = (e.y / rowHeight).toInt() * 7 + offset
            // Nothing happens without a listener; taps on days outside the month are logged but
            // not forwarded.
            if (monthViewListener != null) {
                EventTracker.logEvent(context, EventName.home_calendar_oneday)
                val date = startDate?.plusDays(position.toLong())
                if (date != null && date.monthValue == firstDayOfMonth.monthValue) {
                    // In editing mode a single tap is reported through onDateLongPress; otherwise
                    // through onDateSelected.
                    if (mDateCheckHelper.isEditing) {
                        EventTracker.logEvent(context, EventName.month_edit_check)
                        monthViewListener?.onDateLongPress(date)
                    } else {
                        EventTracker.logEvent(context, EventName.month_click_period_day)
                        monthViewListener?.onDateSelected(date)
                    }
                }
            }

            return true
        }
    }
}
