/*
 * Looks up and formats string resources through res, which prefers the current activity's
 * resources and falls back to the application's. If res is null, getFormattedString and
 * getStringRes return an empty string and getStringArray returns null, while getQuantityString2
 * throws. The aliases, ResourceStrings and the top-level functions forward to getFormattedString,
 * getStringRes, getStringArray, intToString, formatFloat or formatDouble, so a change to those
 * reaches every entry point.
 */
package unnamed

import android.content.Context
import android.support.annotation.ArrayRes
import android.support.annotation.PluralsRes
import android.support.annotation.StringRes
import android.text.TextUtils
import com.zenmeza.period.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object ResourceFormatter {
  @JvmStatic
  fun intToString(i: Int): String {
    return i.toString()
  }

  @JvmStatic
  fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String {
    // res is a computed property, so the check and the use each look up the current activity
    // again.
    return if (res != null)
      res!!.getString(id, *formatArgs)
    else
      ""
  }

  @JvmStatic
  fun formattedString(@StringRes id: Int, vararg formatArgs: Any?) = ResourceFormatter.getFormattedString(id, *formatArgs)

  @JvmStatic
  fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = getFormattedString(id, *formatArgs)

  @JvmStatic
  fun formatString(@StringRes id: Int): String = getStringRes(id)

  @JvmStatic
  fun getStringArray(@ArrayRes id: Int): Array<String>? {
    return if (res != null)
      res!!.getStringArray(id)
    else
      null
  }

  @JvmStatic
  fun getStringRes(@StringRes id: Int): String {
    return if (res != null)
      res!!.getString(id)
    else
      ""
  }

  @JvmStatic
  @JvmOverloads
  fun formatFloat(value: Float, pattern: String = "#.##"): String {
    val intValue = value.toInt()
    // Whole values go through the integer string resource, for example 3.0f is passed as 3, while
    // 3.25f truncates to 3, does not match and falls through to DecimalFormat.
    if (value == intValue.toFloat()) {
      return getFormattedString(R.string.integer, intValue)
    }
    val locale = Locale.getDefault()
    // The default pattern #.## keeps at most two decimals, with DecimalFormat's default HALF_EVEN
    // rounding and the locale's separator; for example 3.456f gives 3.46 in English and 3,46 in
    // German.
    val format = DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale))
    return format.format(value.toDouble())
  }

  @JvmStatic
  fun formatDouble(value: Double, pattern: String = "#.#", locale: Locale = Locale.ENGLISH): String {
    val format = DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale))
    // FLOOR drops digits toward negative infinity instead of rounding, so with #.# the value 2.99
    // gives 2.9 and -2.91 gives -3.
    format.roundingMode = RoundingMode.FLOOR
    return format.format(value)
  }

  @JvmStatic
  fun getQuantityString2(@PluralsRes resId: Int, value: Int): String {
    // value is used both to pick the plural form and as the format argument; for example in
    // English 3 picks the other form and fills %d with 3.
    return res!!.getQuantityString(resId, value, value)
  }

  @JvmStatic
  fun getStringByName(context: Context, name: String): String? {
    var string: String? = null
    // An empty name skips the lookup and returns null.
    if (!TextUtils.isEmpty(name)) {
      // getIdentifier returns 0 for an unknown name, and reading id 0 throws
      // Resources.NotFoundException, which the catch logs before returning null. If res is null,
      // the result is an empty string instead.
      val id = context.resources.getIdentifier(name, "string", context.packageName)
      try {
        string = getStringRes(id)
      } catch (e: Exception) {
        Logger.error("cannot find string: $name")
        Logger.logThrowable(e)
      }

    }
    return string
  }

  @JvmStatic
  fun getStringArrayByName(context: Context, name: String): Array<String>? {
    var arr: Array<String>? = null
    if (!TextUtils.isEmpty(name)) {
      // Same flow as getStringByName, but for array resources; an unknown name also ends in null.
      val id = context.resources.getIdentifier(name, "array", context.packageName)
      try {
        arr = getStringArray(id)
      } catch (e: Exception) {
        Logger.error("cannot find array: $name")
        Logger.logThrowable(e)
      }

    }
    return arr
  }
}

/** Another name callers give ResourceFormatter. */
typealias IntlUtil = ResourceFormatter

/** ResourceFormatter under the name some callers, Java ones among them, give it. */
object ResourceStrings {
  @JvmStatic fun getStringRes(@StringRes id: Int) = ResourceFormatter.getStringRes(id)
  @JvmStatic fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?) = ResourceFormatter.getFormattedString(id, *formatArgs)
  @JvmStatic fun intToString(i: Int) = ResourceFormatter.intToString(i)
  @JvmStatic @JvmOverloads fun formatFloat(value: Float, pattern: String = "#.##") = ResourceFormatter.formatFloat(value, pattern)
}

// Top-level forms of the same lookups, for callers that import them one by one.

fun getStringRes(@StringRes id: Int) = ResourceFormatter.getStringRes(id)

fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?) = ResourceFormatter.getFormattedString(id, *formatArgs)

fun formattedString(@StringRes id: Int, vararg formatArgs: Any?) = ResourceFormatter.getFormattedString(id, *formatArgs)

fun getString(@StringRes id: Int, vararg formatArgs: Any?) = ResourceFormatter.getFormattedString(id, *formatArgs)

fun getStringArray(@ArrayRes id: Int) = ResourceFormatter.getStringArray(id)

fun intToString(i: Int) = ResourceFormatter.intToString(i)

/**
 * JvmName avoids a JVM signature clash, since this extension and the top-level intToString(Int)
 * both compile to a static method taking an int.
 */
@JvmName("intToStringOf")
fun Int.intToString() = ResourceFormatter.intToString(this)

fun Int.stringRes() = ResourceFormatter.getStringRes(this)

fun Int.toStringRes() = ResourceFormatter.getStringRes(this)

/**
 * No locale is passed, so the English default of formatDouble always applies.
 */
fun Double.formatDouble(pattern: String = "#.#") = ResourceFormatter.formatDouble(this, pattern)
