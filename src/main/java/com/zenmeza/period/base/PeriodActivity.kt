package com.zenmeza.period.base

import android.app.ProgressDialog
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.View

/**
 * The period screen that holds the app's pages (splash, guide, home) in one container.
 */
abstract class PeriodActivity : BaseActivity() {

    /**
     * Shows ([show] true) or hides the page of [fragmentClass] this screen holds, then runs
     * [then]; without such a page only [then] runs.
     */
    fun showFragmentClass(fragmentClass: Class<*>, show: Boolean, then: Runnable?) {
        val fragment = supportFragmentManager.fragments.firstOrNull { fragmentClass.isInstance(it) }
        if (fragment != null && !supportFragmentManager.isStateSaved) {
            val transaction = supportFragmentManager.beginTransaction()
            if (show) transaction.show(fragment) else transaction.hide(fragment)
            transaction.commitAllowingStateLoss()
        }
        then?.run()
    }

    private var loadingDialog: ProgressDialog? = null

    /**
     * Shows ([loading] true) or takes down the loading dialog the screen shows while it opens
     * what it was started with (an app link's session).
     */
    fun setLoadingState(loading: Boolean) {
        if (loading && !isFinishing) {
            val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
            dialog.setMessage(getString(com.zenmeza.period.R.string.core_loading))
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            loadingDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    /** The app link's session has answered: the screen leaves its loading state. */
    fun resetSessionState() {
        setLoadingState(false)
    }

    override fun release() {
        super.release()
        setLoadingState(false)
        loadingDialog = null
    }

    override fun onBack() {
        handleBackPressed()
    }

    /** Back: the page on top takes it, else the screen closes. */
    open fun handleBackPressed() {
        super.onBack()
    }

    /** A message with an OK button. */
    fun showMessage(@StringRes messageId: Int) {
        if (!isFinishing) {
            AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /** A message with a cancel button and a [positiveId] button that runs [onConfirm]. */
    fun showConfirmDialog(@StringRes messageId: Int, @StringRes positiveId: Int, onConfirm: View.OnClickListener?) {
        if (isFinishing) {
            return
        }
        val dialog = AlertDialog.Builder(this)
            .setMessage(messageId)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(positiveId)) { _, _ ->
            onConfirm?.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        }
        dialog.show()
    }
}
