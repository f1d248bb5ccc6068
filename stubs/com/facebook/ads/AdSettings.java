// Stand-in for Facebook Audience Network's AdSettings: no test devices are kept, so clearing has nothing to do.
package com.facebook.ads;

public class AdSettings {
    public static void clearTestDevices() {
    }
}
