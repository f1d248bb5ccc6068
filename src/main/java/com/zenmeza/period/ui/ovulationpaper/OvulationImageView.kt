package com.zenmeza.period.ui.ovulationpaper

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * The photo of a test strip in CutOutOvulationPaperActivity; drawable is the shown picture.
 */
class OvulationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var drawable: Drawable?
        @JvmName("getShownDrawable") get() = getDrawable()
        set(value) = setImageDrawable(value)
}
