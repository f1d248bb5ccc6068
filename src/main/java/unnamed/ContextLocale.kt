/*
 * Checks whether the language saved through LanguageHelper is exactly "ar".
 */
package unnamed

import android.content.Context

fun Context.isArabic(): Boolean {
    val lang = LanguageHelper.getSavedLanguage(this)
    // Only an exact match counts, so "AR", "ar-SA" or null all give false.
    return lang == "ar"
}
