// Stand-in for the OneSignal 3.x push SDK (not served by any registry): whether the device is
// subscribed, and its player id.
package com.onesignal;

public class OSSubscriptionState {
    private final boolean subscribed;
    private final String userId;

    OSSubscriptionState(boolean subscribed, String userId) {
        this.subscribed = subscribed;
        this.userId = userId;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    /** The player id; null until the device is registered. */
    public String getUserId() {
        return userId;
    }
}
