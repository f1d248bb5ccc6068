package com.zenmeza.beautytouch.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.zenmeza.period.R

/**
 * The "N new articles" tip over an article feed after a refresh (BaseArticleListFragment): shown for
 * a moment when the refresh brought articles the list did not hold, hidden otherwise.
 */
class NewArticleTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatTextView(context, attrs) {

    private val hideTip = Runnable { visibility = View.GONE }

    fun showCount(count: Int) {
        removeCallbacks(hideTip)
        if (count <= 0) {
            visibility = View.GONE
            return
        }
        text = context.getString(R.string.art1_new_article_count, count)
        visibility = View.VISIBLE
        postDelayed(hideTip, SHOW_MILLIS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideTip)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SHOW_MILLIS = 2000L
    }
}
