package com.zenmeza.period.base

import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.widget.Toast

/**
 * The base of the period screens. Back goes through [onBack]; pausing and stopping go through
 * [onScreenPause] and [onScreenStop], where the tracking of the shared base stops, so a screen may
 * keep it; [release] runs when the screen is destroyed.
 */
abstract class BaseActivity : unnamed.BaseActivity() {

    override fun onBackPressed() {
        if (unnamed.LockStateManager.getInstance().isEnabled) moveTaskToBack(true) else onBack()
    }

    /**
     * Back. A screen takes it by overriding this, or [onBackClicked] or [finishWithResult], the
     * names some screens use for it; left alone, the page on top takes it, else the screen closes.
     */
    open fun onBack() {
        onBackClicked()
    }

    /** Back, under the name some screens use; see [onBack]. */
    open fun onBackClicked() {
        finishWithResult()
    }

    /** Back, under the name some screens use: they set their result and finish. See [onBack]. */
    open fun finishWithResult() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        onScreenPause()
    }

    override fun onStop() {
        super.onStop()
        onScreenStop()
    }

    /** While the app is held behind the entry lock, no further lock opens over it. */
    override fun startTracking() {
        if (!unnamed.LockStateManager.getInstance().isEnabled) super.startTracking()
    }

    /** The shared base stops tracking in onPause and onStop; here that is left to the hooks. */
    override fun stopTracking() {
    }

    open fun onScreenPause() {
        super.stopTracking()
    }

    open fun onScreenStop() {
        super.stopTracking()
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    /** Frees what the screen holds; runs when it is destroyed. */
    open fun release() {
    }

    fun showToast(@StringRes messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /** Tells the user what failed. */
    fun showError(message: String?) {
        showToast(message)
    }

    /** Shows the text about the water the user drank. */
    fun showWaterDrinkText(text: String) {
        if (!isFinishing) {
            AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
