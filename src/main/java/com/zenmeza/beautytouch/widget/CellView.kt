package com.zenmeza.beautytouch.widget

import android.content.Context
import android.databinding.InverseBindingListener
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings row: a title, a value text and a switch (hidden until setSwitchVisible). The
 * companion's static methods are the binding adapters the *Binding classes call.
 */
class CellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val textView = TextView(context)
    private val switchView = SwitchCompat(context)
    private var switchListener: CompoundButton.OnCheckedChangeListener? = null
    private var inverseListener: InverseBindingListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        switchView.visibility = View.GONE
        switchView.setOnCheckedChangeListener { button, isChecked ->
            switchListener?.onCheckedChanged(button, isChecked)
            inverseListener?.onChange()
        }
    }

    fun setCellTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setCellText(text: CharSequence?) {
        textView.text = text
    }

    fun setSwitchVisible(visibility: Int) {
        switchView.visibility = visibility
    }

    fun setIsSwitchOn(on: Boolean) {
        switchView.isChecked = on
    }

    fun isSwitchOn(): Boolean = switchView.isChecked

    fun setOnCellSwitchChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchListener = listener
    }

    companion object {
        @JvmStatic
        fun isChecked(view: CellView): Boolean = view.isSwitchOn()

        @JvmStatic
        fun setChecked(view: CellView, checked: Boolean?) {
            view.setIsSwitchOn(checked == true)
        }

        /** The two-way binding setter: leaves the switch alone when it already shows the value. */
        @JvmStatic
        fun setCheckedState(view: CellView, checked: Boolean?) {
            if (view.isSwitchOn() != (checked == true)) {
                view.setIsSwitchOn(checked == true)
            }
        }

        @JvmStatic
        fun setCheckedChangeListener(view: CellView, listener: InverseBindingListener?) {
            view.inverseListener = listener
        }

        @JvmStatic
        fun setText(view: CellView, text: String?) {
            view.setCellText(text)
        }
    }
}
