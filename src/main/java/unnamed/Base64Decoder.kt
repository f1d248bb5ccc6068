package unnamed

import android.util.Base64

/**
 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8, wrapped in runSafelyForResult.
 */
fun String.decodeBase64(): String? = UiUtils.runSafelyForResult { String(Base64.decode(this, Base64.DEFAULT), charset("UTF-8")) }
