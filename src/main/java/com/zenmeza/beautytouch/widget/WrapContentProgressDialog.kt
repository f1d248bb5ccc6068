/*
 * A ProgressDialog with its own style and layout, whose window wraps its content and is not
 * cancelled by outside touches.
 */
package com.zenmeza.beautytouch.widget

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.zenmeza.period.R

class WrapContentProgressDialog(context: Context) : ProgressDialog(context, R.style.WrapContentProgressDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only outside touches are blocked here. The dialog's cancelable setting is left
        // unchanged.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_wrap_content)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
    }
}
