// Stand-in for the OneSignal 3.x push SDK (not served by any registry): the content of a notification.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public String launchURL;
    public JSONObject additionalData;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("notificationID", notificationID);
            json.put("title", title);
            json.put("body", body);
            json.put("launchURL", launchURL);
            json.put("additionalData", additionalData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
