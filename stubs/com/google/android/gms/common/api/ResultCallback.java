// Stand-in for Google Play services (not served by any registry): receives the result of a call.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
