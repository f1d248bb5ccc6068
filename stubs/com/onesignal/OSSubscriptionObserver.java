// Stand-in for the OneSignal 3.x push SDK (not served by any registry): observer of subscription changes.
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
