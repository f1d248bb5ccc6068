package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import io.reactivex.Observable

/**
 * A one-line guide tip shown in a popup next to an anchor view.
 */
object GuideTipPopup {

    /**
     * Shows text below the anchor (above it when above is true), moved horizontally by xOffset
     * pixels. Emits true when the tip is tapped, false when it is dismissed otherwise; disposing
     * the subscription closes the popup.
     */
    @JvmStatic
    fun show(anchor: View, parent: View, text: String, above: Boolean, xOffset: Int): Observable<Boolean> =
        Observable.create { emitter ->
            val context = parent.context
            val textView = TextView(context).apply {
                this.text = text
                val padding = (context.resources.displayMetrics.density * 8).toInt()
                setPadding(padding, padding, padding, padding)
            }
            val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                setBackgroundDrawable(ColorDrawable(0xEE333333.toInt()))
                isOutsideTouchable = true
            }
            var tapped = false
            textView.setOnClickListener {
                tapped = true
                popup.dismiss()
            }
            popup.setOnDismissListener {
                if (!emitter.isDisposed) {
                    emitter.onNext(tapped)
                    emitter.onComplete()
                }
            }
            emitter.setCancellable { if (popup.isShowing) popup.dismiss() }
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val yOffset = if (above) -(anchor.height + textView.measuredHeight) else 0
            popup.showAsDropDown(anchor, xOffset, yOffset, Gravity.START)
        }
}
