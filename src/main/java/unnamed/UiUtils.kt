/*
 * Gathers the top-level view, dialog, toast and error helpers under one object whose @JvmStatic
 * members Java can call as static methods, then offers the same helpers again as receiver
 * extensions and extra names for Kotlin callers. Apart from visible() and gone(), which set
 * visibility themselves, each function here only forwards its arguments, so behaviour changes
 * belong in the top-level functions.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.View
import com.zenmeza.period.R
import java.io.File

/**
 * The object form of the view helpers in ViewClickHelper.kt, for callers that name them
 * `UiUtils.x(...)`; each member hands on to the top-level function.
 */
object UiUtils {
    /**
     * The package qualifier makes each member reach the top-level function; an unqualified call
     * inside the object would resolve to the member of the same name and call itself without end.
     */
    @JvmStatic fun logCrash(e: Throwable) = unnamed.logCrash(e)
    @JvmStatic fun showKeyboard(view: View) = unnamed.showKeyboard(view)
    @JvmStatic fun hideKeyboard(view: View) = unnamed.hideKeyboard(view)
    @JvmStatic fun runSafely(action: () -> Unit) = unnamed.runSafely(action)
    @JvmStatic fun <T> runSafelyForResult(action: () -> T?): T? = unnamed.runSafelyForResult(action)
    @JvmStatic fun dpToPx(context: Context, dp: Float) = unnamed.dpToPx(context, dp)
    @JvmStatic fun spToPx(context: Context, sp: Float) = unnamed.spToPx(context, sp)
    @JvmStatic fun createAlertBuilder(context: Context) = unnamed.createAlertBuilder(context)
    @JvmStatic fun createAlertBuilderWithTitle(context: Context, title: String?) = unnamed.createAlertBuilderWithTitle(context, title)
    @JvmStatic fun setPositiveNegativeButtons(builder: AlertDialog.Builder, @StringRes positiveText: Int = R.string.ok,
                                              @StringRes negativeText: Int = R.string.cancel, onPositive: () -> Unit,
                                              onNegative: (() -> Unit)? = null) =
            unnamed.setPositiveNegativeButtons(builder, positiveText, negativeText, onPositive, onNegative)
    @JvmStatic fun getScreenSize(context: Context) = unnamed.getScreenSize(context)
    @JvmStatic fun getWindowToken(context: Context) = unnamed.getWindowToken(context)
    @JvmStatic fun setSelectedState(view: View, action: () -> Boolean) = unnamed.setSelectedState(view, action)
    @JvmStatic fun setGoneState(view: View, action: () -> Boolean) = unnamed.setGoneState(view, action)
    @JvmStatic fun setVisibleState(view: View, action: () -> Boolean) = unnamed.setVisibleState(view, action)
    @JvmStatic fun setInvisibleState(view: View, action: () -> Boolean) = unnamed.setInvisibleState(view, action)
    @JvmStatic @JvmOverloads fun onThrottledClick(view: View, duration: Long = 1500, action: (View) -> Unit) =
            unnamed.onThrottledClick(view, duration, action)
    @JvmStatic fun dismissDialog(dialog: Dialog?) = unnamed.dismissDialog(dialog)
    @JvmStatic fun showToast(context: Context, messageId: Int) = unnamed.showToast(context, messageId)
    @JvmStatic fun showToastMessage(context: Context, message: String?) = unnamed.showToastMessage(context, message)
    @JvmStatic fun getStatusBarHeight(context: Context) = unnamed.getStatusBarHeight(context)
    @JvmStatic fun showLoadingDialog(context: Context) = unnamed.showLoadingDialog(context)
    @JvmStatic fun toUriString(file: File) = unnamed.toUriString(file)
    @JvmStatic fun getLocationOnScreen(view: View) = unnamed.getLocationOnScreen(view)
}

// Receiver forms of the same helpers, for callers that write `view.onThrottledClick {}`.

fun View.onThrottledClick(duration: Long = 1500, action: (View) -> Unit) = onThrottledClick(this, duration, action)

/**
 * Each receiver form passes its receiver as the first argument; the call with one more argument
 * matches only the top-level helper, so it never resolves back to the extension.
 */
fun View.setVisibleState(action: () -> Boolean) = setVisibleState(this, action)

fun View.setGoneState(action: () -> Boolean) = setGoneState(this, action)

fun View.setInvisibleState(action: () -> Boolean) = setInvisibleState(this, action)

fun View.setSelectedState(action: () -> Boolean) = setSelectedState(this, action)

fun Context.dpToPx(dp: Float) = dpToPx(this, dp)

fun Context.spToPx(sp: Float) = spToPx(this, sp)

fun Context.getScreenSize() = getScreenSize(this)

fun Context.getStatusBarHeight() = getStatusBarHeight(this)

fun Context.createAlertBuilderWithTitle(title: String?) = createAlertBuilderWithTitle(this, title)

fun Context.showToast(messageId: Int) = showToast(this, messageId)

fun Context.showToastMessage(message: String?) = showToastMessage(this, message)

fun Context.getWindowToken() = getWindowToken(this)

fun Context.showLoadingDialog() = showLoadingDialog(this)

/**
 * The builder becomes the first argument, so button texts and callbacks reach the top-level helper
 * unchanged.
 */
fun AlertDialog.Builder.setPositiveNegativeButtons(@StringRes positiveText: Int = R.string.ok,
                                                   @StringRes negativeText: Int = R.string.cancel,
                                                   onPositive: () -> Unit, onNegative: (() -> Unit)? = null) =
        setPositiveNegativeButtons(this, positiveText, negativeText, onPositive, onNegative)

/** Other names of runSafelyForResult and runSafely. */
fun <T> safeGetValue(action: () -> T?): T? = runSafelyForResult(action)

/**
 * safely and safeRun both call runSafely, so they behave alike for the same action.
 */
fun safely(action: () -> Unit) = runSafely(action)

fun safeRun(action: () -> Unit) = runSafely(action)

// More receiver forms callers use: throttled clicks and visibility.

fun View.throttledClick(action: (View) -> Unit) = onThrottledClick(this, action = action)

/**
 * throttledClick and clicks pass only action by name, so duration is whatever default the
 * top-level onThrottledClick declares.
 */
fun View.clicks(action: (View) -> Unit) = onThrottledClick(this, action = action)

/**
 * isVisible passes the condition to setVisibleState, the same call View.setVisibleState makes.
 */
fun View.isVisible(action: () -> Boolean) = setVisibleState(this, action)

/**
 * visible() and gone() set visibility at once, with no condition lambda, and do not go through the
 * state helpers.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Kotlin callers that name the helpers by their file, ViewClickHelper. */
typealias ViewClickHelper = UiUtils
