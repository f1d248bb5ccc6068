/*
 * Wraps android.util.Log and printStackTrace so that output happens only when enabled is true,
 * which holds when BuildConfig.DEBUG is false. Untagged methods log under the tag "Beauty Touch"
 * and prefix the message with the calling class and method, read from the stack. Tagged methods
 * pass the message through unchanged.
 */
package unnamed

import android.util.Log
import com.zenmeza.period.BuildConfig
import java.util.Stack

object Logger {
    private val timestamps = Stack<Long>()
    private val enabled = BuildConfig.DEBUG.not()

    fun isEnabled() = enabled

    /**
     * Returns the same flag as isEnabled.
     */
    @JvmStatic
    fun isDebug() = enabled

    /**
     * Goes to the tagged debug, so no caller prefix is added.
     */
    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun logThrowable(e: Throwable) {
        if (enabled) {
            Log.e("Beauty Touch", formatWithCaller(e.toString()), e)
        }
    }

    @JvmStatic
    fun exception(e: Throwable) = logThrowable(e)

    @JvmStatic
    fun debug(msg: String) {
        if (enabled) {
            Log.d("Beauty Touch", formatWithCaller(msg))
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (enabled) {
            // A failure inside Log.d is printed here instead of propagating to the caller.
            try { Log.d(tag, msg) } catch (e: Exception) {e.printStackTrace()}
        }
    }

    @JvmStatic
    fun info(msg: String) {
        if (enabled) {
            Log.i("Beauty Touch", formatWithCaller(msg))
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun error(msg: String) {
        if (enabled) {
            Log.e("Beauty Touch", formatWithCaller(msg))
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String, s: String, thr: Throwable) {
        if (enabled) {
            Log.w(tag, s, thr)
        }
    }

    @JvmStatic
    fun printStackTrace(e: Throwable) {
        if (enabled) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    private fun formatWithCaller(s: String): String {
        // Frame 0 is this method, frame 1 the log method, frame 2 its caller
        val index = 2
        // Because frames are counted from here, a call made through a wrapper such as exception or
        // Throwable.logThrowable shows the wrapper as the caller.
        val ste = Throwable().fillInStackTrace().stackTrace
        val bi = ste[index]

        return bi.className + "." + bi.methodName + "(): \n" + s
    }
}

fun Throwable.logThrowable() = Logger.logThrowable(this)

/** The receiver is the log tag. */
fun String.logDebug(msg: String) = Logger.debug(this, msg)

fun String.logError(msg: String) = Logger.error(this, msg)
