package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OneSignal
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.base.App
import com.hwangjr.rxbus.RxBus

private const val TAG = "OneSignalUtils_TAG"

object OneSignalHelper {

    /**
     * Any throw is logged and swallowed, which skips the remaining steps without stopping the
     * caller.
     */
    @JvmStatic
    fun initOneSignal(
            application: Application,
            userHelper: UserHelper,
            oSSubscriptionObserver: OSSubscriptionObserver
    ) {

        val userId = userHelper.getUserId()
        val externalId = userHelper.getUserInfo()?.externalId

        try {
            OneSignal.startInit(application)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .autoPromptLocation(true)
                .setNotificationOpenedHandler(NotificationOpenHandler())
                .setNotificationReceivedHandler(NotificationReceivedHandler())
                .init()
            // An external id is sent only when the stored user info has one.
            externalId?.also {
                OneSignal.setExternalUserId(it)
            }

            // todo remove it.
            if (!BuildConfig.DEBUG) {
                setOneSignalTag("key", "TestUser")
            }

            // set user id
            userId?.let {
                setOneSignalTag("primary_id", it)
            }

            DeviceInfo.getDeviceId(App.getApp())?.let {
                setOneSignalTag("device_id", it)
            }

            Logger.debug(TAG, "start get onesignal id")
            // If already subscribed, the player id is saved now. Otherwise saving is left to the
            // observer passed in.
            OneSignal.getPermissionSubscriptionState().subscriptionStatus.apply {
                if (this.subscribed) {
                    OneSignal.getPermissionSubscriptionState().subscriptionStatus.userId?.let {
                        saveOneSignalPlayerId(application, it)
                    }
                } else {
                    // Not subscribed yet: observe subscription changes.
                    OneSignal.addSubscriptionObserver(oSSubscriptionObserver)
                }
            }
        } catch (e: Throwable) {
            Logger.exception(e)
            e.logThrowable()
        }
    }

    /**
     * Posts the id on the event bus, then persists it. commit writes synchronously, so the id is
     * stored before this returns.
     */
    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun saveOneSignalPlayerId(context: Context, id: String) {
        Logger.debug(TAG, "save onesignal play id: $id")

        RxBus.get()
            .post("event_register_onesignal_player_id", id)

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().putString("one_signal_player_id", id).commit()
    }

    @JvmStatic
    fun getOneSignalPlayerId(context: Context): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Null until a player id has been saved.
        return preferences.getString("one_signal_player_id", null)
    }

    @JvmStatic
    fun setOneSignalTag(key: String, value: String?) {
        OneSignal.sendTag(key, value)
    }
}
