/*
 * Reads app settings from Firebase Remote Config and drives its setup and fetching.
 * setFetchSettings installs settings and XML resource defaults, fetchRemoteConfig fetches and
 * activates, and the getters read the active values. The number getters fall back to a fixed
 * default when runSafelyForResult gives null. getAdvertisingConfig parses JSON with the app's
 * Gson, and getHijrahAdjustments parses a compact text format used by HijrahConfigLoader.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigUtils {
    fun getSelectionsPosition(): Int {
        return UiUtils.runSafelyForResult {
            FirebaseRemoteConfig.getInstance().getLong("selections_position").toInt()
        } ?: 1
    }

    fun getBannerDelayTime(): Int {
        return UiUtils.runSafelyForResult {
            FirebaseRemoteConfig.getInstance().getLong("banner_delay_time").toInt()
        } ?: 5000
    }

    fun getAdvertisingConfig(): AdvertisingConfig {
        val jsonFromRemoteConfig = FirebaseRemoteConfig.getInstance().getString("advertising_config")
        // A blank value returns a default AdvertisingConfig without parsing.
        return if (jsonFromRemoteConfig.isNullOrBlank()) {
            AdvertisingConfig()
        } else {
            UiUtils.runSafelyForResult {
                val advertisingConfig =
                    AppComponentHolder.getComponent().gson.fromJson(jsonFromRemoteConfig, AdvertisingConfig::class.java)
                advertisingConfig
            } ?: AdvertisingConfig()
        }
    }

    fun isShowKol(): Boolean {
        val showKolNumber = UiUtils.runSafelyForResult {
            FirebaseRemoteConfig.getInstance().getLong("is_show_kol").toInt()
        } ?: 1
        // Any value of 1 or more turns it on; 0 or less turns it off.
        return showKolNumber >= 1
    }

    fun setFetchSettings(isDeveloperModeEnabled: Boolean, resId: Int) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val builder = FirebaseRemoteConfigSettings.Builder()
        val configSettings = builder.setDeveloperModeEnabled(isDeveloperModeEnabled).build()
        firebaseRemoteConfig.setConfigSettings(configSettings)
        firebaseRemoteConfig.setDefaults(resId)
    }

    fun fetchRemoteConfig(callback: ((FirebaseRemoteConfig) -> Unit)? = null) {
        val config = FirebaseRemoteConfig.getInstance()
        val settings = config.info.configSettings
        // In developer mode, fetch(0) sets a zero cache expiration so every call goes to the
        // network. Otherwise fetch() uses the default expiration.
        val task = if (settings.isDeveloperModeEnabled) {
            config.fetch(0)
        } else {
            config.fetch()
        }
        task.addOnCompleteListener {
            if (it.isSuccessful) {
                // The callback runs once activation completes, whether or not activation
                // succeeded. A failed fetch calls nothing.
                config.activate().addOnCompleteListener { callback?.invoke(config) }
                Logger.debug("FirebaseRemoteConfigUtils", "fetch success")
            }
        }
    }

    fun getHijrahAdjustments(): Set<HijrahAdjust> {
        val hijrahConfigString = FirebaseRemoteConfig.getInstance().getString("hijrah_config")
        Logger.debug("FirebaseRemoteConfigUtils", "hijrah_config: $hijrahConfigString")
        if (hijrahConfigString.isNotEmpty()) {
            // hijrah_config in form: year/month:daysOfMonth;year/month:daysOfMonth;...
            return hijrahConfigString.split(";").map {
                val hijri = it.split(":")
                val daysOfMonth = hijri[1].toInt()
                val date = hijri[0].split("/")
                HijrahAdjust(date[0].toInt(), date[1].toInt(), daysOfMonth)
            }.toSet()
        }
        return emptySet()
    }
}
