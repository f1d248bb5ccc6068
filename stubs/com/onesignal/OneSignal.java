// Stand-in for the OneSignal 3.x push SDK (com.onesignal:OneSignal, not served by any registry). No push
// service is rebuilt: it keeps the handlers, tags and subscription the app sets, and a test delivers a
// notification to them with deliverReceived/deliverOpened.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    private static Builder builder;
    private static String externalUserId;
    private static final Map<String, String> tags = new HashMap<>();
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();
    private static OSSubscriptionState subscriptionState = new OSSubscriptionState(false, null);

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setExternalUserId(String id) {
        externalUserId = id;
    }

    /** Sets a tag; a null value deletes it. */
    public static void sendTag(String key, String value) {
        synchronized (tags) {
            if (value == null) {
                tags.remove(key);
            } else {
                tags.put(key, value);
            }
        }
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(subscriptionState);
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        synchronized (subscriptionObservers) {
            subscriptionObservers.add(observer);
        }
    }

    /** Test entry: a notification arrives; the received handler the app registered gets it. */
    public static void deliverReceived(OSNotification notification) {
        Builder b = builder;
        if (b != null && b.receivedHandler != null) {
            b.receivedHandler.notificationReceived(notification);
        }
    }

    /** Test entry: the user opens a notification; the opened handler the app registered gets it. */
    public static void deliverOpened(OSNotification notification) {
        Builder b = builder;
        if (b != null && b.openedHandler != null) {
            b.openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }

    public static final class Builder {
        final Context context;
        OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        boolean autoPromptLocation;
        NotificationOpenedHandler openedHandler;
        NotificationReceivedHandler receivedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public Builder autoPromptLocation(boolean enable) {
            autoPromptLocation = enable;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public void init() {
            builder = this;
        }
    }
}
