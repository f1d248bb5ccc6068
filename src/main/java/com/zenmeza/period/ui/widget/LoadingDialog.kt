package com.zenmeza.period.ui.widget

import android.app.ProgressDialog
import android.content.Context

/**
 * The modal "please wait" dialog shown while a save runs.
 */
object LoadingDialog {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun create(context: Context): ProgressDialog = ProgressDialog(context).apply {
        isIndeterminate = true
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
