/*
 * Signs outgoing OkHttp requests: it joins a fixed list of query-parameter keys with their values,
 * appends the user-token header if present, signs that string with AESEncrypt and returns a copy
 * of the request carrying the result in the app-sign header.
 */
package unnamed

import com.androidyuan.aesjni.AESEncrypt
import okhttp3.Request

object RequestSigner {

    /**
     * The order here is the order of the signed string, so reordering or renaming a key changes
     * every signature.
     */
    private val reservedKeys = arrayOf(
        "reserved_device_app_version",
        "reserved_device_os_version",
        "reserved_device_os_type",
        "reserved_selected_language",
        "reserved_device_unique_id",
        "device_model",
        "reserved_current_app",
        "reserved_current_time"
    )

    @JvmStatic
    fun sign(request: Request): Request {
        val url = request.url()
        val builder = StringBuilder()
        for (key in reservedKeys) {
            val value = url.queryParameter(key)
            // A key absent from the URL gives a null value, which StringBuilder appends as the
            // text null; for example, reserved_current_time=123 adds reserved_current_time123.
            builder.append(key).append(value)
        }

        val userToken = request.header("reserved-user-token")
        if (userToken != null) {
            builder.append(userToken)
        }

        val origin = builder.toString()
        // If signing throws or returns null, the header is still added, with an empty value.
        val sign: String = UiUtils.runSafelyForResult {
            AESEncrypt.sign(AppComponentHolder.application, origin)
        } ?: ""
        "SignUtils_TAG".logDebug("sign = $sign")
        return request.newBuilder()
            .header("app-sign", sign)
            .build()
    }
}
