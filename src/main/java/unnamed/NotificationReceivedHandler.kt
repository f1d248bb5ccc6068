/*
 * Runs when a notification arrives while currentActivity is non-null. It stops the notification
 * from being displayed and updates red-point badges from its launch URL. A message_box URL hides
 * the badge named by its first path segment. A posts/idol URL makes the followForum badge visible.
 */
package unnamed

import android.net.Uri
import com.onesignal.OSNotification
import com.onesignal.OneSignal

class NotificationReceivedHandler : OneSignal.NotificationReceivedHandler {

    companion object {
        private const val TAG = "BeautyTouchNotificationReceivedHandler_TAG"
    }

    override fun notificationReceived(notification: OSNotification?) {
        Logger.debug(TAG, "Received notification: " + notification?.toJSONObject())
        if (currentActivity != null) {
            notification?.apply {
                // DisplayType None tells OneSignal not to show this notification to the user.
                displayType = OSNotification.DisplayType.None
            }

            notification?.payload?.launchURL?.also {
                Logger.debug(TAG, "notificationReceived launchURL ：$it")
                val mUri = Uri.parse(it)
                val settings = AppComponentHolder.getComponent().redPointSettings

                if (mUri?.host == "message_box") {
                    when (mUri.pathSegments.firstOrNull()) {
                        "comments" -> settings.newComment.hide()
                        "fans" -> settings.newFollowMsg.hide()
                        "system_messages" -> settings.newSystemMsg.hide()
                    }
                } else if (mUri?.host == "posts" && mUri.pathSegments.firstOrNull() == "idol") {
                    settings.followForum.setVisible(true)
                }
            }
        }
    }
}
