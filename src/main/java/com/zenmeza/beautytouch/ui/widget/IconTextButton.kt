package com.zenmeza.beautytouch.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * A small action of a list row (like, share, reply): its icon is the compound drawable, its text
 * a count; selected when the action is on (liked).
 */
class IconTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setCount(count: Int) {
        text = count.toString()
    }
}
