// Stand-in for Crashlytics Answers (not served by any registry). No analytics service is rebuilt: the
// logged events are taken and dropped.
package com.crashlytics.android.answers;

public final class Answers {
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
