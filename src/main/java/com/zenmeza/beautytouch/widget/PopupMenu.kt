/*
 * Builds a popup menu of text rows from labels and callbacks, then shows it beside an anchor view.
 * addItem stores entries in insertion order and returns the menu for chaining. show inflates one
 * row per entry, wires each click to run its callback and then dismiss the window, and places the
 * popup above or below the anchor. Horizontal placement mirrors in Arabic locales.
 */
package com.zenmeza.beautytouch.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zenmeza.period.R
import unnamed.getScreenSize
import unnamed.isArabic
import unnamed.onThrottledClick

class PopupMenu {
    private var popupWindow: PopupWindow? = null
    /**
     * Keyed by label, so re-adding a label replaces its callback but keeps its original position.
     */
    private val items = LinkedHashMap<String, () -> Unit>()

    fun addItem(item: String, clickCallBack: () -> Unit): PopupMenu {
        items[item] = clickCallBack
        return this
    }

    fun show(anchorView: View, xOffset: Int = 0, yOffset: Int = 0) {
        val context = anchorView.context
        val v = LayoutInflater.from(context).inflate(R.layout.view_pop_menu, null)

        v.findViewById<LinearLayout>(R.id.layoutMenuContainer).removeAllViews()
        items.forEach { entry ->
            val item = LayoutInflater.from(context).inflate(R.layout.view_pop_menu_item, v.findViewById(R.id.layoutMenuContainer), false)
            val tv = item.findViewById<TextView>(R.id.tvMenuPopItem)
            tv.text = entry.key
            v.findViewById<LinearLayout>(R.id.layoutMenuContainer).addView(item)

            item.onThrottledClick {
                entry.value()
                popupWindow?.dismiss()
            }
        }

        popupWindow = PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true).also {
            it.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
        }

        val (xpos, ypos) = calculateOffset(anchorView, v)

        // In Arabic the offset is subtracted, so a positive xOffset moves the menu in from the
        // right edge.
        val xoffset = if (anchorView.context.isArabic()) xpos - xOffset else xpos + xOffset
        val yoffset = ypos + yOffset

        popupWindow?.showAtLocation(anchorView, Gravity.START or Gravity.TOP, xoffset, yoffset)

    }

    private fun calculateOffset(nextToView: View, popupView: View): Pair<Int, Int> {
        val (width, height) = nextToView.context.getScreenSize()
        val location = IntArray(2)
        nextToView.getLocationOnScreen(location)
        val clickHeight = nextToView.height
        val modeWid = width
        val modHei = height
        // Measuring with a near-maximum AT_MOST spec gives the popup's natural size before it is
        // shown.
        val spec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        popupView.measure(spec, spec)
        val height1 = popupView.measuredHeight
        val width1 = popupView.measuredWidth

        // Opens above when there is less room below than above. On a 2000px screen, an anchor at y
        // 1500 with height 100 leaves 400 below against 1500 above, so the top goes to 1500 minus
        // the popup height.
        val ypos = if (modHei - location[1] - clickHeight < location[1]) {
            location[1] - height1
        } else {
            location[1] + clickHeight
        }

        // Right-aligned to the screen in Arabic and at the left edge otherwise. The anchor's x is
        // not used.
        val xpos = if (nextToView.context.isArabic()) modeWid - width1 else 0

        return Pair(xpos, ypos)
    } // 弹出框左上角坐标定位

}
