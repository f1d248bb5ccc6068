/*
 * An ImageSpan that centres its drawable on the middle of the font's ascent-to-descent box.
 * getSize stretches the line metrics to the image height around that middle. draw translates the
 * canvas to the same middle before drawing.
 */
package com.zenmeza.period.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn centred on the text line, with leftPadding pixels before the image.
 */
class CenteredImageSpan(context: Context, drawable: Drawable, private val leftPadding: Int) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            // Example: with ascent -30 and descent 10, fontHeight is 40 and centerY is -10. An
            // image 24 high then gets ascent -22 and descent 2.
            val centerY = fontMetrics.ascent + fontHeight / 2
            fm.ascent = centerY - bounds.height() / 2
            fm.top = fm.ascent
            fm.descent = centerY + bounds.height() / 2
            fm.bottom = fm.descent
        }
        return bounds.right + leftPadding
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                      bottom: Int, paint: Paint) {
        val image = drawable
        canvas.save()
        val fontMetrics = paint.fontMetricsInt
        // (descent + ascent) / 2 is the font's middle relative to baseline y. Subtracting half the
        // image height puts the image's top there.
        val transY = y + (fontMetrics.descent + fontMetrics.ascent) / 2 - image.bounds.height() / 2
        canvas.translate(x + leftPadding, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
