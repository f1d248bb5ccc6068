// Stand-in for Firebase Remote Config (firebase-config, not served by any registry). No config server is
// rebuilt: a fetch succeeds with no remote values, so the getters answer the defaults the app sets.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = Collections.emptyMap();
    private Map<String, String> activated = Collections.emptyMap();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads the defaults from an XML resource: {@code <defaultsMap><entry><key/><value/></entry>...}. */
    public void setDefaults(int resourceId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            values.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad remote config defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
    }

    /** Sets the defaults from a map; each value is kept as its text. */
    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The stand-in has no config server: the fetch finishes at once, successfully, with no values. */
    public Task<Void> fetch() {
        return fetch(0);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (this) {
            fetched = Collections.emptyMap();
        }
        Task<Void> task = new Task<>();
        task.complete(null);
        return task;
    }

    /** Makes the fetched values the active ones. */
    public Task<Boolean> activate() {
        synchronized (this) {
            activated = fetched;
        }
        Task<Boolean> task = new Task<>();
        task.complete(null);
        return task;
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** The value as a number; 0 when there is none. A value that is no number throws. */
    public long getLong(String key) {
        String value = getString(key).trim();
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }

    /** Firebase finds its app on its own; the stand-in asks the framework for the running application. */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read the defaults from", e);
        }
        throw new IllegalStateException("No application to read the defaults from");
    }
}
