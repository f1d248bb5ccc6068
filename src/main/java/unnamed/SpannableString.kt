/*
 * Joins a SpannableString with further text into a new SpannableString with the spans kept; a null
 * other returns the receiver itself.
 */
package unnamed

import android.text.SpannableString
import android.text.TextUtils

fun SpannableString.concat(other: SpannableString?): SpannableString {
  return if (other == null) this else SpannableString(TextUtils.concat(this, other))
}

fun SpannableString.concat(s: String): SpannableString {
  return SpannableString(TextUtils.concat(this, s))
}
