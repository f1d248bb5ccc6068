/*
 * Top-level UI and error-handling helpers, exposed to Java as static methods of ViewClickHelper
 * through the file-level JvmName. logCrash is the shared error sink: runSafely, runSafelyForResult
 * and dismissDialog send caught throwables to it, and so do EventTracker and UpdateChecker. The
 * remaining functions are stateless wrappers over keyboard, dialog, toast, visibility,
 * click-throttling and display-metric APIs.
 */
@file:JvmName("ViewClickHelper")

package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.IBinder
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.jakewharton.rxbinding2.view.RxView
import com.zenmeza.beautytouch.widget.WrapContentProgressDialog
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import java.io.File
import java.util.concurrent.TimeUnit

fun logCrash(e: Throwable) {
    try {
        Logger.printStackTrace(e)
        // Crashlytics receives the exception only when BuildConfig.DEBUG is true; anything thrown
        // while reporting is caught and printed.
        if (BuildConfig.DEBUG) {
            Crashlytics.logException(e)
        }
    } catch (e: Throwable) {
        Logger.printStackTrace(e)
    }
}

fun showKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Catches Throwable, so Errors are logged and swallowed as well as exceptions.
 */
fun runSafely(action: () -> Unit) {
    try {
        action.invoke()
    } catch (e: Throwable) {
        logCrash(e)
    }
}

/**
 * A null result means either that the action returned null or that it threw; callers cannot tell
 * which.
 */
fun <T> runSafelyForResult(action: () -> T?): T? {
    return try {
        action.invoke()
    } catch (e: Throwable) {
        logCrash(e)
        null
    }
}

/**
 * Returns a Float; at density 2.0, 16 dp gives 32.0 px.
 */
fun dpToPx(context: Context, dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * Uses the scaled density, so the result follows the user's font size setting.
 */
fun spToPx(context: Context, sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

fun createAlertBuilder(context: Context): AlertDialog.Builder {
    return AlertDialog.Builder(context)
}

fun createAlertBuilderWithTitle(context: Context, title: String?): AlertDialog.Builder {
    return createAlertBuilder(context).apply {
        // A null title leaves the builder without a title.
        if (title != null) {
            setTitle(title)
        }
    }
}

/**
 * A trailing lambda binds to cancelAction, so okAction has to be passed by name or by position.
 */
fun setPositiveNegativeButtons(
        builder: AlertDialog.Builder,
        @StringRes positiveText: Int = R.string.ok,
        @StringRes negativeText: Int = R.string.cancel,
        okAction: () -> Unit,
        cancelAction: (() -> Unit)? = null) {
    // The dialog is shown right away; with no cancelAction the negative button only closes it.
    builder.setPositiveButton(positiveText) { _, _ -> okAction.invoke() }.setNegativeButton(negativeText) { _, _ -> cancelAction?.invoke() }.show()
}

fun getScreenSize(context: Context): IntArray {
    // Index 0 holds the width and index 1 the height, both in pixels.
    return IntArray(2).also {
        context.resources.displayMetrics.let { displaySize ->
            it[0] = displaySize.widthPixels
            it[1] = displaySize.heightPixels
        }
    }
}

fun getWindowToken(context: Context): IBinder? {
    // Contexts that are not an Activity, and activities with no window or decor view, give null.
    if (context !is Activity) return null

    return context.window?.decorView?.windowToken
}

fun setSelectedState(view: View, action: () -> Boolean) {
    view.isSelected = action.invoke()
}

fun setGoneState(view: View, action: () -> Boolean) {
    // When the lambda returns true the view is hidden without keeping its space, unlike
    // setInvisibleState, which keeps it.
    view.visibility = if (action.invoke()) View.GONE else View.VISIBLE
}

fun setVisibleState(view: View, action: () -> Boolean) {
    view.visibility = if (action.invoke()) View.VISIBLE else View.GONE
}

fun setInvisibleState(view: View, action: () -> Boolean) {
    view.visibility = if (action.invoke()) View.INVISIBLE else View.VISIBLE
}

@SuppressLint("CheckResult")
fun onThrottledClick(view: View, duration: Long = 1500, action: (View) -> Unit) {
    RxView.clicks(view)
            .throttleFirst(duration, TimeUnit.MILLISECONDS)
            .subscribe({
                action.invoke(view)
            }, Logger::printStackTrace, {})
}

fun dismissDialog(dialog: Dialog?) {
    runSafely {
        // A null dialog or one that is not showing is left alone; a failure during dismiss goes to
        // logCrash.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

fun showToast(context: Context, messageId: Int) {
    Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
}

fun showToastMessage(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun getStatusBarHeight(context: Context): Int {
    // staticHeight ends up holding the resource id read from the internal dimen class, not a
    // height; getDimensionPixelSize turns that id into pixels.
    var staticHeight = 0
    val dynamicHeight: Int
    try {
        // Reads the internal status_bar_height dimension id via reflection
        val myClass = Class.forName("com.android.internal.R\$dimen")
        val heightField = myClass.newInstance()
        val temp = myClass.getField("status_bar_height")
        staticHeight = Integer.parseInt(temp.get(heightField).toString())
        dynamicHeight = context.resources.getDimensionPixelSize(staticHeight)
    } catch (e1: Exception) {
        e1.printStackTrace()
        // Any failure in the reflective lookup or the resource read gives 0.
        return 0
    }

    return dynamicHeight
}

fun showLoadingDialog(context: Context): Dialog? {
    return try {
        WrapContentProgressDialog(context).apply {
            // Cancelable, so the back button dismisses it; null is returned if construction or
            // show throws.
            setCancelable(true)
            show()
        }
    } catch (e: Throwable) {
        Logger.printStackTrace(e)
        null
    }
}

fun toUriString(file: File): String {
    // Produces a file-scheme URI string for the file.
    return Uri.fromFile(file).toString()
}

fun getLocationOnScreen(view: View): IntArray {
    val position = intArrayOf(0, 0)
    // Fills in x and then y of the view's top-left corner in screen coordinates.
    view.getLocationOnScreen(position)
    return position
}
