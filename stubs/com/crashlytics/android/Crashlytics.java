// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by any registry). No
// crash reporting service is rebuilt: the user and the reported exceptions are taken and dropped.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }

    public static void logException(Throwable throwable) {
    }
}
