package com.zenmeza.beautytouch.ui.article

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenmeza.period.R

/**
 * The title bar of the beauty pages: a back button, the title and a text action on the right
 * (hidden until it is enabled).
 */
class BeautyTouchToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val backView: ImageView
    private val titleView: TextView
    private val confirmView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.beauty2_toolbar, this, true)
        backView = findViewById(R.id.beauty2_toolbar_back)
        titleView = findViewById(R.id.beauty2_toolbar_title)
        confirmView = findViewById(R.id.beauty2_toolbar_confirm)
    }

    fun setBack(onBack: () -> Unit) {
        backView.setOnClickListener { onBack() }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** Shows the right-hand action and makes it tappable, or hides it. */
    fun setTvConfirmEnable(enable: Boolean) {
        confirmView.isEnabled = enable
        confirmView.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setTvConfirmText(text: CharSequence?) {
        confirmView.text = text
    }

    fun setTvConfirmIsVisible(visible: Boolean) {
        confirmView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMenuConfirmCallback(callback: () -> Unit) {
        confirmView.setOnClickListener { callback() }
    }
}
