package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's unique id sent with the requests (reserved_device_unique_id) and registrations:
 * the system's ANDROID_ID, "" when the system has none.
 */
object DeviceUtils {

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceUniqueId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
