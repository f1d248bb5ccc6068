// Stand-in for the OneSignal 3.x push SDK (not served by any registry): what the opened handler gets.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    public OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
