/*
 * Draws a vertical bar whose lower part fills in quarter steps. setProgress stores a count and
 * invalidates the view, and onDraw paints a gray background, then a primary-colour rectangle from
 * the bottom up.
 */
package com.zenmeza.period.ui.ovulationpaper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.zenmeza.period.R

class OvulationChartItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        View(context, attrs, defStyleAttr) {
    private var paint = Paint()
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.otPaperGray)
    private val progressColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)
    /**
     * Number of filled quarters, counted from the bottom.
     */
    private var progress = 0
    private val segments = 4

    init {
        initPaint()
    }

    private fun initPaint() {
        paint.apply {
            isAntiAlias = true
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Background
        paint.color = backgroundColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // Progress
        paint.color = progressColor
        // The top edge is height * (4 - progress) / 4, so with height 200 and progress 1 the fill
        // starts at 150 and covers the bottom 50 px; progress 4 fills the whole bar, and 0 leaves
        // only the background.
        canvas.drawRect(0f, height.toFloat() * (segments - progress) * 1f / segments, width.toFloat(), height.toFloat(), paint)
    }
}
