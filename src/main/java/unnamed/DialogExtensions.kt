/*
 * Shows a cancel/confirm message dialog from a Context or a support Fragment, running the given
 * callback only when the positive button is pressed. The Fragment and resource-id forms all funnel
 * into Context.showMessageDialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/**
 * A fragment not attached to a context shows nothing.
 */
fun android.support.v4.app.Fragment.showDialogFromFragment(messageResponse: Int, onPositiveClick: () -> Unit) { this.context?.showDialog(messageResponse, onPositiveClick) }

fun android.support.v4.app.Fragment.showMessageDialogFromFragment(message: String, onPositiveClick: () -> Unit) { this.context?.showMessageDialog(message, onPositiveClick) }

fun Context.showDialog(messageResponse: Int, onPositiveClick: () -> Unit) = this.showMessageDialog(ResourceFormatter.getStringRes(messageResponse), onPositiveClick)

fun Context.showMessageDialog(message: String, onPositiveClick: () -> Unit) {
    // Without a window token there is no window to attach to, so the dialog is skipped silently.
    if (UiUtils.getWindowToken(this) != null) {
        AlertDialog.Builder(this).setMessage(message).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.d3, DialogInterface.OnClickListener { _, _ -> onPositiveClick.invoke() }).show()
    }
}

/** The same dialogs called with the context first (DialogExtensions.showDialog(context, ...)). */
object DialogExtensions {
    @JvmStatic
    fun showDialog(context: Context, messageResponse: Int, onPositiveClick: () -> Unit) = context.showDialog(messageResponse, onPositiveClick)
}
