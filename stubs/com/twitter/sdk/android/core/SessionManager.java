// Stand-in for Twitter Kit (twitter-core, not served by any registry): holds the signed-in session
// (in memory only).
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private volatile T activeSession;

    /** The signed-in session; null when nobody is signed in. */
    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
