/*
 * Builds, in code, a vertical, centred pair of buttons for the first-start screen. Each button
 * forwards its tap to whichever listener is set at the moment of the tap. hide takes the whole
 * view out of the layout.
 */
package com.zenmeza.period.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.zenmeza.period.R

/**
 * The first-start choice: log in, or skip to the profile questions. The taps go to the
 * OnSplashGuideListener.
 */
class SplashGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnSplashGuideListener {
        fun onLoginClick()

        fun onSkipClick()
    }

    /**
     * Null until set, and it can be set back to null; a tap while it is null does nothing.
     */
    private var listener: OnSplashGuideListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(Button(context).apply {
            setText(R.string.period_splash_guide_login)
            setOnClickListener { listener?.onLoginClick() }
        })
        addView(Button(context).apply {
            setText(R.string.period_splash_guide_skip)
            setOnClickListener { listener?.onSkipClick() }
        })
    }

    fun setOnSplashGuideListener(listener: OnSplashGuideListener?) {
        this.listener = listener
    }

    fun hide() {
        visibility = GONE
    }
}
