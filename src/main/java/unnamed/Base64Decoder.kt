package unnamed

import android.util.Base64

/**
 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8, wrapped in runSafelyForResult.
 */
fun String.decodeBase64(): String? = UiUtils.runSafelyForResult { String(Base64.decode(this, Base64.DEFAULT), charset("UTF-8")) }

/** The form DeepLinkRouter calls: decodes a link parameter's base64 text. */
object Base64Decoder {
    fun decodeBase64(text: String): String? = text.decodeBase64()
}
