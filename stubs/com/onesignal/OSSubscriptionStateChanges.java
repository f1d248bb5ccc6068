// Stand-in for the OneSignal 3.x push SDK (not served by any registry): a subscription change.
package com.onesignal;

public class OSSubscriptionStateChanges {
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState to) {
        this.to = to;
    }

    public OSSubscriptionState getTo() {
        return to;
    }
}
