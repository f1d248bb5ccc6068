package com.zenmeza.beautytouch.ui.user

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One entry row of the message box (MessageBoxBinding holds four). Its layout and contents come
 * from the page that places it; the binding uses it only as a view.
 */
class MsgCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr)
