/*
 * Paints one calendar day into a rectangle that setCell stores, so setCell must run before each
 * drawBackground, drawDay or drawCell call for a new day. Every draw method reads the stored date
 * and cell bounds. drawPeriodMarks picks between a full strip, half strips with an end cap, and a
 * centered circle from the period flags and the cell's place in the week. drawText then writes the
 * day number on top, or the "today" string in a smaller paint when the date is today.
 */
package com.zenmeza.period.ui.widget.calender

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.zenmeza.period.R
import com.zenmeza.period.base.App
import unnamed.AndroidUtils
import unnamed.DateProvider
import unnamed.MensesDay
import org.threeten.bp.LocalDate
import unnamed.ResourceStrings
import unnamed.isFirstDayOfWeek
import unnamed.isLastDayOfWeek
import unnamed.isPeriodCrossMonthToNext
import unnamed.isPeriodCrossMonthToPre
import kotlin.math.roundToInt

class CalendarDayPainter(private val context: Context) {

    /**
     * Cell bounds in canvas pixels, written only by setCell; before the first setCell they are
     * zero, so drawing lands at the origin with no size.
     */
    private var cellX: Float = 0.0f
    private var cellY: Float = 0.0f
    private var cellWidth: Float = 0.0f
    private var cellHeight: Float = 0.0f

    /**
     * 16sp paint for ordinary day numbers.
     */
    private val textPaint = Paint().apply {
        textSize = AndroidUtils.spToPx(context, 16f).toFloat()
        isAntiAlias = true
    }
    /**
     * 12sp paint, used only for the longer "today" label.
     */
    private val subTextPaint = Paint().apply {
        textSize = AndroidUtils.spToPx(context, 12f).toFloat()
        isAntiAlias = true
    }
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private var date: LocalDate = DateProvider.today()
    /**
     * Reused by each drawText call to measure the text.
     */
    private val textBounds = Rect()


    fun setCell(date: LocalDate, x: Float, y: Float, width: Float, height: Float) {
        this.date = date
        cellX = x
        cellY = y
        cellWidth = width
        cellHeight = height
    }

    /**
     * Draws a 32dp circle for a selected day, then the label; cell1 picks the selected text color,
     * and cell2 only decides whether the label falls back to color_701.
     */
    fun drawBackground(canvas: Canvas, cell1: MensesDay?, cell2: MensesDay?, selected: Boolean) {
        if (selected) {
            // mutate() keeps the setColor below from changing the state shared with other users of
            // the same drawable resource.
            val drawable = ContextCompat.getDrawable(context, R.drawable.bg_date)?.mutate()
            if (drawable != null) {
                val centerX = (cellX + cellWidth / 2.0f).roundToInt()
                val centerY = (cellY + cellHeight / 2.0f).roundToInt()
                // For example, at a density of 2, 32dp is 64px and the radius is 32, giving bounds
                // of centerX±32 and centerY±32.
                val radius = (AndroidUtils.dpToPx(context, 32.0f) / 2.0f).roundToInt()
                if (drawable is GradientDrawable) {
                    drawable.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                drawable.setBounds(
                    centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius
                )
                drawable.draw(canvas)
            }
        }


        // The null check on cell2 is made first, so a selected day with a null cell2 still gets
        // color_701.
        val textColor: Int = if (cell2 == null) {
            R.color.color_701
        } else if (selected) {
            when (cell1?.type) {
                DayType.Period, DayType.PredictionPeriod -> R.color.color_735
                DayType.EasyPregnancy -> R.color.color_725
                DayType.PredictionOvulationDay -> R.color.color_739
                DayType.SafetyPeriod -> R.color.color_741
                else -> R.color.colorBackground
            }
        } else {
            R.color.colorPrimary
        }

        drawText(canvas, ContextCompat.getColor(context, textColor))
    }


    /**
     * Paints a day in normal (non-editing) mode: period marks for Period and PredictionPeriod
     * days, an icon for predicted ovulation, then the label colored by type, with textTertiary for
     * null or other types.
     */
    fun drawDay(canvas: Canvas, cell: MensesDay?) {
        if (cell != null && (cell.type == DayType.PredictionPeriod || cell.type == DayType.Period)) {
            drawPeriodMarks(canvas, cell)
        }
        val colorResId = when (cell?.type) {
            DayType.Period -> R.color.colorPrimary
            DayType.PredictionPeriod -> R.color.color_701
            DayType.EasyPregnancy -> R.color.color_725
            DayType.SafetyPeriod -> R.color.color_741
            DayType.PredictionOvulationDay -> R.color.color_740
            else -> R.color.textTertiary
        }

        if (cell?.type == DayType.PredictionOvulationDay) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_prediction_ovulation_day)

            if (drawable != null) {
                // icon is two thirds of the cell high, width keeps the drawable's aspect ratio
                val cellSize = (cellWidth / 3.0f * 2).roundToInt()
                val size = cellSize.toFloat()
                val width =
                    (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight * size).roundToInt()
                val cellLX = (cellX + (cellWidth - width) / 2.0f).roundToInt()
                // The vertical offset uses cellWidth, which assumes a square cell, as MonthView
                // passes equal width and height.
                val cellLY = (cellY + (cellWidth - size) / 2.0f).roundToInt()

                drawable.setBounds(cellLX, cellLY, width + cellLX, cellSize + cellLY)
                drawable.draw(canvas)
            }
        }

        drawText(canvas, ContextCompat.getColor(context, colorResId))
    }

    /**
     * Writes the label centered in the cell: "today" in subTextPaint for today's date, otherwise
     * the day of the month in textPaint.
     */
    fun drawText(canvas: Canvas, color: Int) {
        val paint: Paint
        if (date == DateProvider.today()) {
            paint = subTextPaint
        } else {
            paint = textPaint
        }

        paint.color = color
        val text: String
        if (date == DateProvider.today()) {
            text = ResourceStrings.getStringRes(R.string.today)
        } else {
            text = ResourceStrings.intToString(date.dayOfMonth)
        }
        paint.getTextBounds(text, 0, text.length, textBounds)
        // For example, cellWidth 90 and a text width of 20 give x = cellX + 35.
        var x =
            cellX + (cellWidth - textBounds.width()) / 2.0f

        // a leading "1" is narrow, so shift it slightly to look centered
        if (TextUtils.equals(text, "1") || TextUtils.equals(text, "11")) {
            // "1" and "11" move left by 2dp, and any other label holding a 1, such as "10" or
            // "21", moves by 1dp.
            x -= AndroidUtils.dpToPx(context, 2f)
        } else if (text.contains("1")) {
            x -= AndroidUtils.dpToPx(context, 1f)
        }
        // The baseline sits half the measured text height below the cell's middle, so the glyphs
        // come out roughly centered vertically.
        canvas.drawText(
            text,
            x,
            cellY + cellHeight / 2f + textBounds.height() / 2f,
            paint
        )

    }

    /**
     * Paints a day in editing mode: a null state gets the placeholder circle only for today or
     * past dates, Period types get period marks, and any other type gets the placeholder.
     */
    fun drawCell(canvas: Canvas, cell: MensesDay?) {
        if (cell == null) {
            if (date.compareTo(DateProvider.today()) <= 0) {
                drawPlaceholder(canvas)
            }
        } else if (cell.type == DayType.PredictionPeriod || cell.type == DayType.Period) {
            drawPeriodMarks(canvas, cell)
        } else {
            drawPlaceholder(canvas)
        }

        // Text color: Period gives colorPrimary, PredictionPeriod gives color_701, other future
        // days give textColor, and the rest give textTertiary.
        val color = if (cell?.type == DayType.Period) {
            ContextCompat.getColor(context, R.color.colorPrimary)
        } else if (cell?.type == DayType.PredictionPeriod) {
            ContextCompat.getColor(context, R.color.color_701)
        } else if (date.compareTo(DateProvider.today()) > 0) {
            ContextCompat.getColor(context, R.color.textColor)
        } else {
            ContextCompat.getColor(context, R.color.textTertiary)
        }

        drawText(canvas, color)
    }

    private fun drawPeriodMarks(canvas: Canvas, cell: MensesDay) {
        // Each flag is true at a menses boundary, a week edge, or where the period crosses a month
        // boundary.
        val isLeftConnected =
            cell.isMensesStart || date.isFirstDayOfWeek() || date.isPeriodCrossMonthToPre()
        val isRightConnected =
            cell.isMensesEnd || date.isLastDayOfWeek() || date.isPeriodCrossMonthToNext()
        val color =
            if (cell.type == DayType.PredictionPeriod) R.color.period_conjunction_review else R.color.color_701

        // For today, inside an ongoing Period, a period_conjunction_review strip is drawn first (a
        // half strip or a full one). The color_701 mark is then laid over it, and the general
        // branch below is skipped.
        if (date == DateProvider.today()
            && !cell.isMensesEnd && cell.type == DayType.Period
        ) {
            if (isLeftConnected && !isRightConnected) {
                // Both calls draw a half strip. Passing 0.5f as lr starts it at the middle (right
                // half); passing it as rr ends it at the middle (left half).
                if (App.getApp().isRunningInMainProcess()) {
                    drawIcon(canvas, R.drawable.bg_date_period_line, 0.5f, color = R.color.period_conjunction_review)
                } else {
                    drawIcon(canvas, R.drawable.bg_date_period_line, rr = 0.5f, color = R.color.period_conjunction_review)
                }
            } else if (!isRightConnected) {
                drawScaledIcon(canvas, R.color.period_conjunction_review)
            }
            if (isLeftConnected) {
                drawCenterIcon(canvas, R.color.color_701)
            } else {
                drawIconByLayoutReversed(canvas, R.color.color_701)
            }
            return
        }
        // Both flags give a circle, one flag gives a half strip with a cap on the matching side,
        // and neither gives a full-width strip.
        if (isLeftConnected && isRightConnected) {
            drawCenterIcon(canvas, color)
        } else if (isLeftConnected) {
            drawIconByLayout(canvas, color)
        } else if (isRightConnected) {
            drawIconByLayoutReversed(canvas, color)
        } else {
            drawScaledIcon(canvas, color)
        }
    }

    private fun drawPlaceholder(canvas: Canvas) {
        drawCenterIcon(canvas, R.color.color_730)
    }

    /**
     * lr and rr are fractions of cellWidth cut from the left and right edges; top and bottom are
     * fixed at 15% and 85% of cellWidth. For example, cellX 0, cellWidth 100 and lr 0.5 give
     * bounds 50,15,100,85. The color is applied only to a GradientDrawable.
     */
    private fun drawIcon(
        canvas: Canvas,
        drawable: Int,
        lr: Float = 0.0f,
        rr: Float = 0.0f,
        alpha: Float = 1.0f,
        color: Int = -1
    ) {
        val drawable1 = ContextCompat.getDrawable(context, drawable)?.mutate()

        if (drawable1 != null) {
            val l = (cellX + cellWidth * lr).roundToInt()
            val top = (cellY + cellWidth * 0.15f).roundToInt()
            val r = (cellX + cellWidth - cellWidth * rr).roundToInt()
            val b = (cellY + cellWidth * 0.85f).roundToInt()

            // alpha is a 0–1 fraction scaled to 0–255, for example 0.5 gives 128.
            drawable1.alpha = (255 * alpha).roundToInt()
            if (drawable1 is GradientDrawable) {
                drawable1.setColor(ContextCompat.getColor(context, color))
            }
            drawable1.setBounds(l, top, r, b)
            drawable1.draw(canvas)
        }
    }

    /**
     * With no inset, the strip spans the cell's full width.
     */
    private fun drawScaledIcon(canvas: Canvas, color: Int, alpha: Float = 1.0f) =
        drawIcon(canvas, R.drawable.bg_date_period_line, alpha = alpha, color = color)

    private fun drawLeftRightIcons(canvas: Canvas, color: Int, alpha: Float) {
        // The right-half strip is drawn first, then the left cap spanning 15%–50% of the width on
        // top of it.
        drawIcon(canvas, R.drawable.bg_date_period_line, 0.5f, alpha = alpha, color = color)
        drawIcon(canvas, R.drawable.ic_date_period_left, 0.15f, 0.5f, alpha, color)
    }

    private fun drawTopBottomIcons(canvas: Canvas, color: Int, alpha: Float) {
        // The left-half strip is drawn first, then the top cap spanning 50%–85% of the width.
        drawIcon(canvas, R.drawable.bg_date_period_line, rr = 0.5f, alpha = alpha, color = color)
        drawIcon(canvas, R.drawable.ic_date_period_top, 0.5f, 0.15f, alpha, color)
    }

    /**
     * The choice flips with isRunningInMainProcess(), matching MonthView, which lays out cells in
     * reverse order when that returns false.
     */
    private fun drawIconByLayout(canvas: Canvas, color: Int, alpha: Float = 1.0f) {
        if (App.getApp().isRunningInMainProcess()) {
            drawLeftRightIcons(canvas, color, alpha)
        } else {
            drawTopBottomIcons(canvas, color, alpha)
        }
    }

    /**
     * This is the mirror of drawIconByLayout and takes the opposite branch for the same process
     * check.
     */
    private fun drawIconByLayoutReversed(canvas: Canvas, color: Int, alpha: Float = 1.0f) {
        if (!App.getApp().isRunningInMainProcess()) {
            drawLeftRightIcons(canvas, color, alpha)
        } else {
            drawTopBottomIcons(canvas, color, alpha)
        }
    }

    /**
     * A 15% inset on each side gives a 70%-wide mark, the same as its 15%–85% height, so the mark
     * is square.
     */
    private fun drawCenterIcon(canvas: Canvas, color: Int, alpha: Float = 1.0f) =
        drawIcon(canvas, R.drawable.bg_date, 0.15f, 0.15f, alpha, color)
}
