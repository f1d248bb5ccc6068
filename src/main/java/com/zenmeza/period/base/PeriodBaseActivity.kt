package com.zenmeza.period.base

import android.app.ProgressDialog

/**
 * A period screen that shows a loading dialog while it works.
 */
abstract class PeriodBaseActivity : BaseActivity() {

    private var loadingDialog: ProgressDialog? = null

    /** Shows the loading dialog; [cancelable] lets Back close it. */
    fun showLoading(cancelable: Boolean) {
        if (isFinishing) {
            return
        }
        val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.setMessage(getString(com.zenmeza.period.R.string.core_loading))
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun release() {
        super.release()
        hideLoading()
        loadingDialog = null
    }
}
