/*
 * A ContentLoadingProgressBar whose indeterminate drawable is tinted with the accent color,
 * applied from both constructors.
 */
package com.zenmeza.beautytouch.widget

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v4.widget.ContentLoadingProgressBar
import android.util.AttributeSet
import com.zenmeza.period.R

class NashProgressbar : ContentLoadingProgressBar {
    constructor(context: Context) : super(context) {
        tintIndeterminate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        tintIndeterminate()
    }

    private fun tintIndeterminate() {
        // MULTIPLY scales the drawable's colors by the accent, so white parts take the accent
        // exactly and darker parts stay darker.
        indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY)
    }
}
