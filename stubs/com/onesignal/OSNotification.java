// Stand-in for the OneSignal 3.x push SDK (not served by any registry): a notification as the
// handlers see it.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries only focus state, payload and display type, fewer fields than OneSignal's own
 * notification class.
 */
public class OSNotification {

    public enum DisplayType {
        Notification, InAppAlert, None
    }

    public boolean isAppInFocus;
    public OSNotificationPayload payload;
    public DisplayType displayType;

    public OSNotification() {
    }

    public OSNotification(OSNotificationPayload payload, boolean isAppInFocus, DisplayType displayType) {
        this.payload = payload;
        this.isAppInFocus = isAppInFocus;
        this.displayType = displayType;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("isAppInFocus", isAppInFocus);
            json.put("displayType", displayType == null ? null : displayType.name());
            if (payload != null) {
                json.put("payload", payload.toJSONObject());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
