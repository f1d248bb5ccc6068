/*
 * Handles taps on push notifications. When the payload has a launch URL, that URL is opened
 * through AppNavigator. While the app is in focus, it is opened only if isOpenableHost accepts its
 * host. After that, openDeepLink parses the same URL to record a tracking event. Separately, the
 * stored notification flag is set for any opened notification, whether or not it has a URL.
 */
package unnamed

import android.net.Uri
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.zenmeza.period.base.App

private const val TAG = "OneSignalUtils_TAG"

class NotificationOpenHandler : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        result?.notification?.payload?.launchURL?.apply {
            // In focus, the host is checked first. Outside focus, the launch URL is opened without
            // that check.
            if (result?.notification?.isAppInFocus == true) {
                if (isOpenableHost(this)) {
                    Logger.debug(TAG, "notification focus open: $this")
                    AppNavigator.openUrl(AppComponentHolder.getApplication(), this@apply)
                } else {
                    Logger.debug(TAG, "notification not open: $this")
                }
            } else {
                Logger.debug(TAG, "notification open: $this")
                AppNavigator.openUrl(AppComponentHolder.getApplication(), this@apply)
            }
            // Tracking runs for every launch URL, whether or not it was opened above.
            openDeepLink(this)
        }
        // The flag is set even when the payload has no launch URL.
        if (result?.notification != null) {
            App.getApp().appComponent.repository.getPreferenceStore().notificationFlag.set(true)
        }
    }

    private fun openDeepLink(url: String) {
        UiUtils.runSafelyForResult {
            Uri.parse(url)
        }?.apply {
            pathSegments?.getOrNull(0)
                ?.also { type ->
                    when (this.host) {
                        "posts" -> {
                            // Under "posts", the segments "new", "idol" and "tag_list" are
                            // deliberately left untracked.
                            when (type) {
                                "new" -> {
                                }
                                "idol" -> {
                                }
                                "tag_list" -> {
                                }
                                else -> {
                                    BehaviorTracker.trackEvent("push", type, "topic")
                                }
                            }
                        }
                        "videos" -> {
                            BehaviorTracker.trackEvent("push", type, "video")
                        }
                        "article_pgcs" -> {
                            when (type) {
                                "tag_list" -> {
                                }
                                else -> {
                                    BehaviorTracker.trackEvent("push", type, "article")
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Returns false only for the hosts home, finding and recomment_list. If parsing fails or there
     * is no host, the null host falls to else, so the URL counts as openable.
     */
    private fun isOpenableHost(scheme: String): Boolean {
        return when (UiUtils.runSafelyForResult { Uri.parse(scheme) }?.host) {
            "home", "finding", "recomment_list" -> false
            else -> true
        }
    }
}
